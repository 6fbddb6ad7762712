/*
 * Screen for picking a custom start and end time. Tapping either row records which one is being
 * edited and opens a single shared time picker, whose select callback writes the formatted time
 * into that row's text. Confirm requires both texts to be filled. It then posts a CustomTimeSelect
 * event on the default EventBus, carrying the caller's tag and the two time strings, and closes
 * the screen. The picker is built once in initView, before the click listeners that show it are
 * set.
 */
package cn.brimetec.chat.app.home.thematicmonitor.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.home.thematicmonitor.bean.SelectTime;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.mingtai.wp.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ThematicCustomTimeSetActivity extends BaseActivity {

    @BindView(R.id.relative_start)
    RelativeLayout mRelativeStart;
    @BindView(R.id.relative_end)
    RelativeLayout mRelativeEnd;
    @BindView(R.id.text_starttime)
    TextView mTextStartTime;
    @BindView(R.id.text_endtime)
    TextView mTextEndTime;
    @BindView(R.id.text_confirm)
    TextView mTextConfirm;

    private int fragmentTag;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // The caller's tag, -1 when absent, is sent back unchanged in the confirm event.
        fragmentTag = intent.getIntExtra("intent_key_data", -1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Must run before the listeners are set, since they call pvTime.show().
        initTimePicker();
        mRelativeStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the start row as the target for the next picker result.
                index = 1;
                pvTime.show();
            }
        });
        mRelativeEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 2;
                pvTime.show();
            }
        });
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text means that time was never picked, so a toast is shown and nothing
                // is posted.
                if (TextUtils.isEmpty(mTextStartTime.getText())) {
                    ToastUtils.showShort(ThematicCustomTimeSetActivity.this,"请选择开始时间!");
                    return;
                }
                if (TextUtils.isEmpty(mTextEndTime.getText())) {
                    ToastUtils.showShort(ThematicCustomTimeSetActivity.this,"请选择结束时间!");
                    return;
                }
                AppEvent.CustomTimeSelect customTimeSelect = new AppEvent.CustomTimeSelect();
                // The tag received in the intent, so the event can be matched to the screen that
                // asked for it.
                customTimeSelect.setTag(fragmentTag);

                SelectTime selectTime = new SelectTime();
                selectTime.setStartTime(mTextStartTime.getText().toString());
                selectTime.setEndTime(mTextEndTime.getText().toString());

                customTimeSelect.setBean(selectTime);

                EventBus.getDefault().post(customTimeSelect);
                // Closes the screen only after the event has been posted.
                finish();
            }
        });
    }

    private TimePickerView pvTime;
    /**
     * Which row the picker fills: 1 for start, 2 for end, and 0 before any row is tapped, in which
     * case a pick matches neither branch and is dropped.
     */
    private int index = 0;

    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (index == 1) {
                    mTextStartTime.setText(getTime(date));
                } else if (index == 2) {
                    mTextEndTime.setText(getTime(date));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setItemVisibleCount(8)//若设置偶数，实际值会加1（比如设置6，则最大可见条目为7）
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true).build();

        // The picker runs as a dialog, so its container and window are adjusted to sit full-width
        // at the bottom, with a slide animation and light dimming.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private String getTime(Date date) {
        // Formats with the default time zone and locale into a 19-character string; the pattern
        // includes seconds even though the picker hides the seconds column.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }


    /**
     * The layout whose views the binder looks up by ID.
     */
    @Override
    protected int getLayout() {
        return R.layout.layout_custom_time_set;
    }

    @Override
    protected String initTitle() {
        return "自定义时间";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
