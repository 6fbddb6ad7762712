/*
 * Abstract base for dialogs that share the BaseDialogTheme style and a title-less window;
 * subclasses supply their content by implementing setCustomView, which onCreate calls after
 * removing the title.
 */
package cn.brimetec.chat.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.mingtai.wp.R;


public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, String str) {
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before any content is set, which is why it comes
        // before setCustomView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCustomView(); // 设置布局，留给子类实现；
    }



    protected abstract void setCustomView();

    public interface OnFinishedListener {
        public void onFinish(String result);
    }
}
