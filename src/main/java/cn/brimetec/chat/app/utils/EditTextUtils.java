/*
 * The keyboard helpers use the activity's InputMethodManager. Hiding works from the focused view's
 * window token; showing first makes the field focusable and focused.
 * setEditTextInhibitInputSpaChat puts a character filter ahead of a length limit on a field.
 */
package cn.brimetec.chat.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers and input filters.
 */
public class EditTextUtils {

    public static void hideSoftInputkeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token the manager needs.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // The field must hold focus for showSoftInput to take effect, so focus is requested first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Rejects white space and anything outside printable ASCII (Chinese characters, emoji), and
     * limits the length to maxLength.
     */
    public static void setEditTextInhibitInputSpaChat(EditText editText, int maxLength) {
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                // Keeps only character codes 33 to 126, so pasting "a b中" keeps "ab".
                if (c > ' ' && c < 127) {
                    kept.append(c);
                } else {
                    changed = true;
                }
            }
            // Returning null accepts the input unchanged and keeps its spans; a replacement string
            // is returned only when something was removed.
            return changed ? kept.toString() : null;
        };
        // setFilters replaces every filter the field already had, including a maxLength set in
        // XML.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(maxLength)});
    }
}
