/*
 * Shows a centered dialog whose layout comes from a caller-supplied resource id. Two caller-set
 * listeners handle it: one fills in the views, the other receives clicks. On creation the dialog
 * inflates the layout and calls the content listener. It then sizes the window, blocks cancelling,
 * and routes clicks on each listed view id to the item-click listener.
 */
package cn.brimetec.chat.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.mingtai.wp.R;

/**
 *设置弹窗样式
 */
public class PermissionDialog extends AlertDialog implements View.OnClickListener {
    private OnCenterItemClickListener listener;
    private OnSetViewContentListener viewContentListener;
    private Context context;
    private int layoutResID;
    private int[] listenedItem;//要监听的控件

    /**
     * 创建弹窗
     * @param context 上下文对象
     * @param layoutResID 布局ID
     * @param idView 需要设置监听的控件集合
     */
    public PermissionDialog(Context context, int layoutResID, int[] idView) {
        super(context, R.style.dialog);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItem = idView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        // The content listener must be set before the dialog is shown, because it is called here
        // without a null check.
        initView(this);

        // With a null context, the sizing, the non-cancelable settings and the click wiring are
        // all skipped. A non-null context must be an Activity for the cast below.
        if (context == null)return;
        //获得窗口管理器
        WindowManager windowManager = ((Activity)context).getWindowManager();
        //获得窗口管理器的默认显示
        Display display = windowManager.getDefaultDisplay();
        //获得窗口的属性
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Integer math, for example a width of 1080 gives 1080 * 6 / 8 = 810.
        attributes.width = display.getWidth() * 6/8;
        attributes.height = display.getHeight();
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Each id must name a view in the inflated layout.
        for (int id : listenedItem) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void initView(PermissionDialog dialog) {
        viewContentListener.setViewContent(dialog);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 按钮回调接口
     */
    public interface OnCenterItemClickListener {
        void OnCenterItemClick(PermissionDialog dialog, View view);
    }

    public void setViewContentListener(OnSetViewContentListener viewContentListener) {
        this.viewContentListener = viewContentListener;
    }

    /**
     * 设置弹窗样式
     */
    public interface OnSetViewContentListener{
        void setViewContent(PermissionDialog dialog);
    }

    @Override
    public void onClick(View view) {
        // The item-click listener must be set before any listed view is clicked.
        listener.OnCenterItemClick(this, view);
    }
}
