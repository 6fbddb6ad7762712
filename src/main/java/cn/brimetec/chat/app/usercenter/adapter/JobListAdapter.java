/*
 * Shows occupation strings as a single-choice list. A tap stores the position in mClickIndex,
 * redraws every row so that only the matching one is selected, and then calls the listener.
 * setClickIndex can also set or clear the choice from outside.
 */
package cn.brimetec.chat.app.usercenter.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

/**
 * Occupation choices. A tap marks the row as chosen and reports its index to the listener.
 */
public class JobListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  private final Listener mListener;
  /**
   * The chosen row, or -1 for none.
   */
  private int mClickIndex = -1;

  public JobListAdapter(int layoutResId, Listener listener) {
    super(layoutResId);
    mListener = listener;
    // The row is marked before the listener runs, so the listener sees the new choice already
    // stored.
    setOnItemClickListener((adapter, view, position) -> {
      setClickIndex(position);
      mListener.onClick(position);
    });
  }

  public void setClickIndex(int index) {
    mClickIndex = index;
    // Redraws all rows because the previously chosen row has to lose its selected state too.
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    TextView text = helper.getView(R.id.text_content);
    text.setText(item);
    // A chosen row is drawn in its selected state.
    text.setSelected(helper.getLayoutPosition() == mClickIndex);
  }

  public interface Listener {
    void onClick(int index);
  }
}
