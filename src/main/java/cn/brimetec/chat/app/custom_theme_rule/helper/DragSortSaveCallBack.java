/*
 * Shares mBefore and mDragged across three stages: onSelectedChanged copies the list when a drag
 * starts, onMove reorders the rows on screen, and clearView works out which rows were passed and
 * starts saveStep. saveStep sends one exchange at a time and posts the next one only from
 * onSuccess, so requests never overlap. attach must run before any drag, and the adapter must be a
 * BaseQuickAdapter.
 */
package cn.brimetec.chat.app.custom_theme_rule.helper;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.SortThemeRuleListAdapter;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Joins DragItemHelperCallBack to a sort screen. A row is dragged by its image_sort handle (or by a
 * long press) and moves through the adapter's onItemMove while it is dragged. When it is dropped,
 * the new place is saved with the same exchange call the up/down buttons use: one exchange with
 * each row it passed, nearest first, each sent after the previous one succeeded. If an exchange
 * fails, the message is shown and the list is put back to the order the server now holds.
 */
public class DragSortSaveCallBack<T> extends DragItemHelperCallBack {

  /** Reads the server id of a row. */
  public interface IdOf<T> {
    /**
     * Must give the id the server knows the row by; both sides of every exchange are read through
     * it.
     */
    int id(T item);
  }

  /** Swaps the order of two rows on the server, e.g. CustomThemeRulePresent.getThemeOrder. */
  public interface Exchange {
    /**
     * The chain moves on only from onSuccess and stops at onFail; if neither is called, it stalls.
     */
    void exchange(int firstId, int secondId, ShowStatusCallBack<BaseBean> callback);
  }

  private final IdOf<T> mIdOf;
  private final Exchange mExchange;
  /**
   * Set by attach; data() and the saveStep callbacks read them, so attach must come first.
   */
  private RecyclerView mRecycler;
  private ItemTouchHelper mTouchHelper;
  /** Order before the current drag, and the dragged row; null while no drag runs. */
  private List<T> mBefore;
  private T mDragged;

  public DragSortSaveCallBack(IdOf<T> idOf, Exchange exchange) {
    mIdOf = idOf;
    mExchange = exchange;
  }

  /**
   * Attaches the drag to the list and makes a touch on a row's image_sort start the drag.
   */
  public void attach(RecyclerView recycler) {
    mRecycler = recycler;
    mTouchHelper = new ItemTouchHelper(this);
    mTouchHelper.attachToRecyclerView(recycler);
    recycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
      @Override
      public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
          View row = rv.findChildViewUnder(e.getX(), e.getY());
          View handle = row == null ? null : row.findViewById(R.id.image_sort);
          if (handle != null && handle.getVisibility() == View.VISIBLE && row instanceof ViewGroup) {
            Rect bounds = new Rect(0, 0, handle.getWidth(), handle.getHeight());
            ((ViewGroup) row).offsetDescendantRectToMyCoords(handle, bounds);
            // The handle's bounds are in row coordinates, so the row's offset is taken off the
            // event: a row at top 200 touched at y 230 tests y 30.
            if (bounds.contains((int) (e.getX() - row.getLeft()), (int) (e.getY() - row.getTop()))) {
              mTouchHelper.startDrag(rv.getChildViewHolder(row));
            }
          }
        }
        return false;
      }
    });
  }

  @SuppressWarnings("unchecked")
  private List<T> data() {
    // Unchecked cast; the edits in onFail rely on getData being the list the adapter draws from.
    return ((BaseQuickAdapter<T, ?>) mRecycler.getAdapter()).getData();
  }

  @Override
  public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
    // The theme list is moved by the base class; the rule list by its own onItemMove.
    boolean moved = super.onMove(recyclerView, viewHolder, target);
    if (recyclerView.getAdapter() instanceof SortThemeRuleListAdapter) {
      ((SortThemeRuleListAdapter) recyclerView.getAdapter()).onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }
    return moved;
  }

  @Override
  public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
    super.onSelectedChanged(viewHolder, actionState);
    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
      int position = viewHolder.getAdapterPosition();
      // Skips a holder with no adapter position, such as -1 while the adapter is changing, so no
      // snapshot is taken.
      if (position >= 0 && position < data().size()) {
        // A copy, because onMove reorders data() itself during the drag.
        mBefore = new ArrayList<>(data());
        mDragged = mBefore.get(position);
      }
    }
  }

  @Override
  public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
    super.clearView(recyclerView, viewHolder);
    if (mDragged == null) {
      return;
    }
    T dragged = mDragged;
    List<T> before = mBefore;
    mDragged = null;
    mBefore = null;
    // indexOf matches with equals and takes the first hit, so no two rows may be equal.
    int from = before.indexOf(dragged);
    int to = data().indexOf(dragged);
    if (from < 0 || to < 0 || from == to) {
      return;
    }
    // Rows passed, nearest first: moving down passes before[from+1..to], moving up before[to..from-1]
    // from the bottom.
    List<T> passed;
    // Example: with before [A,B,C,D], dragging A from 0 to 2 gives [B,C]; dragging D from 3 to 1
    // gives [B,C], which is reversed to [C,B].
    if (to > from) {
      passed = new ArrayList<>(before.subList(from + 1, to + 1));
    } else {
      passed = new ArrayList<>(before.subList(to, from));
      Collections.reverse(passed);
    }
    // Rebinds the rows so the up/down states follow the new first and last rows.
    recyclerView.post(() -> recyclerView.getAdapter().notifyDataSetChanged());
    // Posted after the rebind; the locals carry the drag state because the fields are already
    // cleared.
    recyclerView.post(() -> saveStep(dragged, before, passed, from, to, 0));
  }

  private void saveStep(T dragged, List<T> before, List<T> passed, int from, int to, int step) {
    if (step == passed.size()) {
      EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
      return;
    }
    mExchange.exchange(mIdOf.id(dragged), mIdOf.id(passed.get(step)), new ShowStatusCallBack<BaseBean>() {
      @Override
      public void showDialog(String msg) {
        ProgressUtils.showProgressDialog(mRecycler.getContext(), "正在提交");
      }

      @Override
      public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
      }

      @Override
      public void onSuccess(BaseBean baseBean) {
        // The next exchange starts after this request has completed and closed its dialog.
        mRecycler.post(() -> saveStep(dragged, before, passed, from, to, step + 1));
      }

      @Override
      public void onFail(String msg) {
        ToastUtils.showShort(mRecycler.getContext(), msg);
        // The server moved the row by the steps that succeeded; show that order.
        List<T> data = data();
        // Example: with before [A,B,C,D], A moved from 0 to 3 and step 1 failed, so only A and B
        // were swapped: removing A and inserting it at 0+1 gives [B,A,C,D].
        data.clear();
        data.addAll(before);
        data.remove(from);
        data.add(to > from ? from + step : from - step, dragged);
        mRecycler.getAdapter().notifyDataSetChanged();
        // At step 0 nothing was saved, so the refresh event is sent only when the server order
        // changed.
        if (step > 0) {
          EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
        }
      }
    });
  }
}
