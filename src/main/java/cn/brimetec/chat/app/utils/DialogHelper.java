/*
 * Builds a themed Dialog through a fluent chain. The setters only store fields. Each build,
 * reached through setViewClick, get or show, creates a fresh Dialog and inflates mLayoutRes, then
 * applies the cancel behaviour, window size and gravity, runs the view callback and last wires the
 * clicks. Because the view callback runs before click binding, any view it gives a listener is
 * skipped by bindClicks. init must come before any build, since the Dialog needs the context and
 * the theme.
 */
package cn.brimetec.chat.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds a Dialog from a layout: init(context, theme), then size, gravity, a callback that gets
 * the inflated view, and a click callback for the layout's views. setViewClick and get return the
 * Dialog (not shown); show() also shows it.
 * Sizes: a positive value is pixels, -1 (MATCH_PARENT) fills, 0 or -2 (WRAP_CONTENT) wraps.
 */
public class DialogHelper {

    public interface OnViewListener {
        void onView(View view);
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int viewId);
    }

    private Context mContext;
    private int mTheme;
    /**
     * One flag drives both back-button cancel and cancel on an outside touch.
     */
    private boolean mCancelable = true;
    private int mLayoutRes;
    private int mWidth = 0;
    private int mHeight = 0;
    private int mGravity = Gravity.CENTER;
    private OnViewListener mViewListener;
    private OnViewClickListener mClickListener;

    public DialogHelper init(Context context, int theme) {
        mContext = context;
        mTheme = theme;
        return this;
    }

    public DialogHelper setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public DialogHelper setLayout(int layoutRes, int width, int height) {
        mLayoutRes = layoutRes;
        mWidth = width;
        mHeight = height;
        return this;
    }

    /**
     * Full width, the given height (bottom sheets).
     */
    public DialogHelper setLayout(int layoutRes, int height) {
        return setLayout(layoutRes, ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public DialogHelper setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public DialogHelper setView(OnViewListener listener) {
        mViewListener = listener;
        return this;
    }

    /**
     * Clicks on the layout's views that have an id (edit fields, lists and plain containers
     * excepted, as are views that already got a listener from setView) are passed to the
     * listener with the view's id.
     */
    public Dialog setViewClick(OnViewClickListener listener) {
        // The listener is stored before build because build binds clicks only when it is set; each
        // call gives a new Dialog.
        mClickListener = listener;
        return build();
    }

    public Dialog get() {
        return build();
    }

    public Dialog show() {
        Dialog dialog = build();
        dialog.show();
        return dialog;
    }

    private Dialog build() {
        Dialog dialog = new Dialog(mContext, mTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent drops the root's own layout params, so the window size set
        // below decides the dialog size.
        View content = LayoutInflater.from(mContext).inflate(mLayoutRes, null, false);
        dialog.setContentView(content);
        dialog.setCancelable(mCancelable);
        dialog.setCanceledOnTouchOutside(mCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // Both sizes go through size(), so any value other than a positive pixel count or
            // MATCH_PARENT becomes WRAP_CONTENT: -5 wraps.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = size(mWidth);
            params.height = size(mHeight);
            params.gravity = mGravity;
            window.setAttributes(params);
        }
        if (mViewListener != null) {
            mViewListener.onView(content);
        }
        if (mClickListener != null) {
            bindClicks(content);
        }
        return dialog;
    }

    private static int size(int value) {
        if (value > 0 || value == ViewGroup.LayoutParams.MATCH_PARENT) {
            return value;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Walks the view tree depth first. Edit fields, adapter views and RecyclerViews are skipped
     * together with all their children.
     */
    private void bindClicks(View view) {
        if (view instanceof EditText || view instanceof AdapterView || view instanceof RecyclerView) {
            return;
        }
        boolean isGroup = view instanceof ViewGroup;
        // A ViewGroup gets a listener only when it is already clickable, because setting one would
        // make the whole container clickable and catch taps over its area; a view that already has
        // a listener keeps it.
        if (view.getId() != View.NO_ID && !view.hasOnClickListeners() && (!isGroup || view.isClickable())) {
            view.setOnClickListener(v -> mClickListener.onViewClick(v, v.getId()));
        }
        // Children are visited even when their group got a listener, so a clickable card and a
        // button inside it both report their own ids.
        if (isGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClicks(group.getChildAt(i));
            }
        }
    }
}
