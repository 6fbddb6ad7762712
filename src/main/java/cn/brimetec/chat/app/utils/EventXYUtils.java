/*
 * Tells whether a raw screen point lies inside the on-screen rectangle of a view.
 */
package cn.brimetec.chat.app.utils;

import android.view.View;

/**
 * Hit test of a raw screen point against a view.
 */
public class EventXYUtils {

    /**
     * x and y are raw screen coordinates (MotionEvent.getRawX/getRawY).
     */
    public static boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Bounds are inclusive on all sides and use the measured size, so a point exactly on the
        // right or bottom edge counts as inside.
        return x >= left && x <= left + view.getMeasuredWidth() && y >= top && y <= top + view.getMeasuredHeight();
    }
}
