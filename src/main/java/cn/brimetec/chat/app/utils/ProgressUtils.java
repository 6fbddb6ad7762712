/*
 * Keeps one progress dialog in static fields, with its message view and the context that opened
 * it. showProgressDialog reuses a showing dialog for the same context; otherwise it dismisses the
 * old one and builds a rounded box with a spinner and the text. dismissProgressDialog closes the
 * dialog and clears all three fields, so the next show starts fresh.
 */
package cn.brimetec.chat.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mingtai.wp.R;

/**
 * One app-wide progress dialog (spinner and message). Showing again on the same screen only
 * changes the message.
 */
public class ProgressUtils {
    private static Dialog sDialog;
    private static TextView sMessage;
    private static Context sOwner;

    public static void showProgressDialog(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Showing a dialog for a finishing activity risks a window token error, so the call is
        // dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Only the same context reuses the dialog; another screen gets its own, since a dialog
        // belongs to the window of the context that built it.
        if (sDialog != null && sDialog.isShowing() && sOwner == context) {
            sMessage.setText(msg);
            return;
        }
        dismissProgressDialog();
        int pad = DisplayUtil.dip2px(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(DisplayUtil.dip2px(context, 8));
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        sMessage = new TextView(context);
        sMessage.setTextColor(Color.WHITE);
        sMessage.setPadding(0, pad / 2, 0, 0);
        sMessage.setText(msg);
        box.addView(sMessage);

        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // The user can neither back out nor tap outside; only dismissProgressDialog closes it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        sDialog = dialog;
        sOwner = context;
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (sDialog != null) {
            // dismiss can throw when the owner's window is already gone; the error is logged and
            // the fields are still cleared.
            try {
                if (sDialog.isShowing()) {
                    sDialog.dismiss();
                }
            } catch (Exception e) {
                Loger.e("ProgressUtils", "dismiss failed: " + e.getMessage());
            }
        }
        sDialog = null;
        sMessage = null;
        sOwner = null;
    }
}
