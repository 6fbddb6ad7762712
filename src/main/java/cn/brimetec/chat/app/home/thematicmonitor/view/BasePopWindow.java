/*
 * Base for full-size popup windows. The constructor inflates the layout the subclass names, lets
 * the subclass wire its views, then sets the content, size, focus and a transparent background.
 * The subclass hooks run inside the superclass constructor, before the subclass's own field
 * initializers have run.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopWindow extends PopupWindow {

    public Activity context;
    private final View view;

    public BasePopWindow(Activity context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = layoutInflater.inflate(getLayout(), null);
        this.context = context;
        if (view != null) {
            initView(view);
        }
        initPopWindow();
    }

    public abstract int getLayout();

    // 初始化设置
    public abstract void initView(View view);

    /**
     * Subclasses override this to give a width; 0, the default, means match parent.
     */
    public int setWidth() {
        return 0;
    }

    public int setHeight() {
        return 0;
    }

    // 初始化popWind
    private void initPopWindow() {
        setContentView(view);
        setWidth(setWidth() == 0 ? WindowManager.LayoutParams.MATCH_PARENT : setWidth());
        setHeight(setHeight() == 0 ? WindowManager.LayoutParams.MATCH_PARENT : setHeight());
        setFocusable(true);
        setOutsideTouchable(false);
        // A fully transparent color is set as the background.
        setBackgroundDrawable(new ColorDrawable(0x00ffffff));
    }

    // 背景透明度
    public void backgroundAlpha(Activity bgAlpha, float bgAlphaFloat) {
        WindowManager.LayoutParams lp = bgAlpha.getWindow().getAttributes();
        lp.alpha = bgAlphaFloat;
        bgAlpha.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        bgAlpha.getWindow().setAttributes(lp);
    }


}
