/*
 * Keeps the filter groups of the warning list in a FilterViewAdapter bound to the recycler inside
 * a frame the caller owns, and shows or hides the panel by toggling that frame's visibility. The
 * groups are built from the message source types, which come from AppData's cache when it holds
 * data and otherwise from one request through YQPresent. show and dismiss report each change to
 * the optional visibility listener, both with the index given to show. clickConfirm reads the
 * checked options back and hands them to the click listener as well as returning them.
 */
package cn.brimetec.chat.app.home.sysearlywarning;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.adapter.FilterViewAdapter;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.listener.ClickFilterListener;
import cn.brimetec.chat.app.home.listener.VisibilityChangeListener;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.mingtai.wp.R;

import java.util.ArrayList;

/**
 * The filter panel of the level-tab warning list: groups source, region, emotion, fold and time
 * (FilterConditionsHelper.getSysEarlyWarningFilterData), shown inside the given frame, which holds
 * a recycler.
 */
public class RuleFilterPop {
  private final View mContentFrame;
  private final ClickFilterListener mListener;
  private final FilterViewAdapter mAdapter;
  private VisibilityChangeListener mVisibilityListener;
  /**
   * Index from the last show call; dismiss reports this same index, so the listener can pair the
   * closing with its opening.
   */
  private int mIndex;

  public RuleFilterPop(Activity activity, View contentFrame, ClickFilterListener listener) {
    mContentFrame = contentFrame;
    mListener = listener;
    // The frame must contain a view with id recycler, because setAdapter is called on it directly;
    // the panel adds no views of its own.
    RecyclerView recycler = contentFrame.findViewById(R.id.recycler);
    RecyclerHelper.get().setDefaultLayoutParamer(activity, recycler, false);
    mAdapter = new FilterViewAdapter(R.layout.item_conditions);
    recycler.setAdapter(mAdapter);
  }

  public void setVisibilityChangeListener(VisibilityChangeListener listener) {
    mVisibilityListener = listener;
  }

  /**
   * Loads the groups once the source types are known: from AppData's cache, else from the server.
   */
  public void reload() {
    MsgSource cache = AppData.get().getMsgCache();
    // A cache object without data counts as missing, and the request below runs instead.
    if (cache != null && cache.getData() != null) {
      mAdapter.setNewInstance(FilterConditionsHelper.getSysEarlyWarningFilterData(cache.getData()));
      return;
    }
    YQPresent.get().getMsgSourceType(new ShowStatusCallBack<MsgSource>() {
      @Override
      public void onSuccess(MsgSource source) {
        // The reply replaces whatever groups the adapter held; this callback does not write the
        // reply into AppData, so the next reload without a cache requests again.
        mAdapter.setNewInstance(FilterConditionsHelper.getSysEarlyWarningFilterData(source.getData()));
      }

      @Override
      public void onFail(String msg) {
      }

      @Override
      public void showDialog(String msg) {
      }

      @Override
      public void disMissDialog() {
      }
    });
  }

  public void show(int index) {
    mIndex = index;
    mContentFrame.setVisibility(View.VISIBLE);
    if (mVisibilityListener != null) {
      mVisibilityListener.change(true, index);
    }
  }

  public void dismiss() {
    mContentFrame.setVisibility(View.GONE);
    if (mVisibilityListener != null) {
      mVisibilityListener.change(false, mIndex);
    }
  }

  public void resetFilter() {
    // Only the adapter's checks are cleared; the click listener is not told, so the cleared state
    // takes effect only after clickConfirm runs.
    mAdapter.resetCheck();
  }

  /**
   * The checked option of every group, in group order (null for a group without options).
   */
  public ArrayList<FilterBean> clickConfirm() {
    ArrayList<FilterBean> check = mAdapter.getCheck();
    // With no listener, the checks are only returned.
    if (mListener != null) {
      mListener.clickConfrim(check);
    }
    return check;
  }
}
