/*
 * Builds one TagView frame per adapter item, in item order, so a selected position is also the
 * index of its frame among this layout's children. A click on a frame first runs doSelect, which
 * updates the frame's checked state, calls the adapter's onSelected or unSelected, and updates
 * mSelectedView; only then does the click reach the tag click listener. setAdapter and onChanged
 * both empty mSelectedView before rebuilding, so stored positions never point at frames from older
 * data. setAdapter has to run before any frame exists, since changeAdapter reads mTagAdapter.
 */
package cn.brimetec.chat.app.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A FlowLayout filled from a TagAdapter. Each tag view sits in a checkable frame; tapping the frame
 * toggles its selection (within setMaxSelectCount: with 1 the new tag replaces the old, with a
 * higher limit extra taps are ignored, -1 means no limit), tells the OnSelectListener the selected
 * positions, then tells the OnTagClickListener which tag was tapped. Views inside the tag that
 * take clicks themselves (check boxes, buttons) keep them.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

  private TagAdapter mTagAdapter;
  /**
   * Upper bound on selected positions. -1 and 0 both leave doSelect unbounded, because its limit
   * checks need a value above 0, and a value of 1 takes the replace branch.
   */
  private int mSelectedMax = -1;
  /**
   * Positions currently selected, kept in the order they were chosen. With a limit of 1 it holds
   * at most one element, which doSelect reads with iterator().next().
   */
  private final Set<Integer> mSelectedView = new LinkedHashSet<>();
  private OnSelectListener mOnSelectListener;
  private OnTagClickListener mOnTagClickListener;

  public interface OnSelectListener {
    void onSelected(Set<Integer> selectPosSet);
  }

  public interface OnTagClickListener {
    boolean onTagClick(View view, int position, FlowLayout parent);
  }

  public TagFlowLayout(Context context) {
    super(context);
  }

  public TagFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setOnSelectListener(OnSelectListener onSelectListener) {
    mOnSelectListener = onSelectListener;
  }

  public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
    mOnTagClickListener = onTagClickListener;
  }

  public void setAdapter(TagAdapter adapter) {
    mTagAdapter = adapter;
    // Registers this layout with the adapter, so data changes reach onChanged, which rebuilds the
    // frames.
    mTagAdapter.setOnDataChangedListener(this);
    mSelectedView.clear();
    changeAdapter();
  }

  /** How many tags may be selected at once; -1 means any number. */
  public void setMaxSelectCount(int count) {
    // Only a non-negative limit smaller than the current selection empties the set. For example,
    // three selected with a new limit of 2 clears it, while -1 keeps it.
    if (mSelectedView.size() > count && count >= 0) {
      mSelectedView.clear();
    }
    mSelectedMax = count;
  }

  @Override
  public void onChanged() {
    mSelectedView.clear();
    changeAdapter();
  }

  @SuppressWarnings("unchecked")
  private void changeAdapter() {
    // The old frames go first, so child index i matches item i again.
    removeAllViews();
    TagAdapter adapter = mTagAdapter;
    for (int i = 0; i < adapter.getCount(); i++) {
      View tagView = adapter.getView(this, i, adapter.getItem(i));
      TagView container = new TagView(getContext());
      // Lets the tag view draw with the frame's drawable state, so the frame's state_checked
      // reaches the tag's own selectors.
      tagView.setDuplicateParentStateEnabled(true);
      // The frame takes the tag's own layout params (margins included); the tag fills the frame.
      ViewGroup.LayoutParams lp = tagView.getLayoutParams();
      container.setLayoutParams(lp != null ? generateLayoutParams(lp)
          : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      container.addView(tagView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT));
      addView(container);
      // Copied into a final local so the click lambda keeps this item's index rather than the loop
      // counter.
      final int position = i;
      // Selection runs before the tag click listener. The listener is called even when doSelect
      // returned early at the limit, and its boolean result is ignored.
      container.setOnClickListener(v -> {
        doSelect(container, position);
        if (mOnTagClickListener != null) {
          mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
        }
      });
    }
  }

  @SuppressWarnings("unchecked")
  private void doSelect(TagView child, int position) {
    if (!child.isChecked()) {
      // Single-choice swap: with {2} selected and a tap on 4, frame 2 is unchecked and reported
      // through unSelected and 2 leaves the set. Then 4 is checked and added, and the select
      // listener gets {4}.
      if (mSelectedMax == 1 && mSelectedView.size() == 1) {
        Integer previous = mSelectedView.iterator().next();
        // The stored position doubles as the child index, which holds because changeAdapter adds
        // frames in item order.
        TagView previousView = (TagView) getChildAt(previous);
        previousView.setChecked(false);
        mTagAdapter.unSelected(previous, previousView.getTagView());
        mSelectedView.remove(previous);
      } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
        return;
      }
      child.setChecked(true);
      mTagAdapter.onSelected(position, child.getTagView());
      mSelectedView.add(position);
    } else {
      child.setChecked(false);
      mTagAdapter.unSelected(position, child.getTagView());
      mSelectedView.remove(position);
    }
    if (mOnSelectListener != null) {
      // The listener gets a copy, so it cannot alter the internal set. The copy is a HashSet and
      // does not keep the selection order.
      mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
    }
  }

  /** The checkable frame around one tag view; its checked state shows through state_checked. */
  private static class TagView extends FrameLayout implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean mChecked;

    TagView(Context context) {
      super(context);
    }

    View getTagView() {
      return getChildAt(0);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
      // One extra slot is reserved so state_checked can be merged into the array without running
      // out of room.
      int[] states = super.onCreateDrawableState(extraSpace + 1);
      if (isChecked()) {
        mergeDrawableStates(states, CHECKED_STATE);
      }
      return states;
    }

    @Override
    public void setChecked(boolean checked) {
      // Refreshing only on a real change avoids rebuilding the drawable state when the same value
      // is set twice.
      if (mChecked != checked) {
        mChecked = checked;
        refreshDrawableState();
      }
    }

    @Override
    public boolean isChecked() {
      return mChecked;
    }

    @Override
    public void toggle() {
      setChecked(!mChecked);
    }
  }
}
