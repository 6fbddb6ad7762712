package cn.brimetec.chat.app.widget.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout from a list. The list is read live, so after the
 * caller changes it notifyDataChanged() rebuilds the tags.
 */
public abstract class TagAdapter<T> {

  private final List<T> mTagDatas;
  private OnDataChangedListener mOnDataChangedListener;

  interface OnDataChangedListener {
    void onChanged();
  }

  public TagAdapter(List<T> datas) {
    mTagDatas = datas;
  }

  void setOnDataChangedListener(OnDataChangedListener listener) {
    mOnDataChangedListener = listener;
  }

  public int getCount() {
    return mTagDatas == null ? 0 : mTagDatas.size();
  }

  public T getItem(int position) {
    return mTagDatas.get(position);
  }

  /** Rebuilds the tags of the layout this adapter is set on. */
  public void notifyDataChanged() {
    if (mOnDataChangedListener != null) {
      mOnDataChangedListener.onChanged();
    }
  }

  public abstract View getView(FlowLayout parent, int position, T t);

  /** Called when the tag at position becomes selected; view is the adapter's tag view. */
  public void onSelected(int position, View view) {
  }

  /** Called when the tag at position stops being selected. */
  public void unSelected(int position, View view) {
  }
}
