// Stand-in for Android-PickerView's (com.bigkoo.pickerview, not served here) TimePickerView:
// a Dialog holding Android's own DatePicker and TimePicker (spinner style) plus a second column
// when asked for, with 取消/确定 buttons. 确定 hands the picked date/time to OnTimeSelectListener;
// every column change is reported to OnTimeSelectChangeListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
  private final Dialog dialog;
  private final LinearLayout container;
  private final DatePicker datePicker;
  private final TimePicker timePicker;
  private final NumberPicker secondPicker;
  private final OnTimeSelectChangeListener changeListener;

  public TimePickerView(Context context, boolean[] type, OnTimeSelectListener selectListener,
      OnTimeSelectChangeListener changeListener, View.OnClickListener cancelListener) {
    this.changeListener = changeListener;
    boolean showDate = type.length > 2 && (type[0] || type[1] || type[2]);
    boolean showTime = type.length > 4 && (type[3] || type[4]);
    boolean showSecond = type.length > 5 && type[5];
    Calendar now = Calendar.getInstance();

    // Dialog root: a FrameLayout, so getDialogContainerLayout() takes FrameLayout.LayoutParams.
    FrameLayout root = new FrameLayout(context);
    container = new LinearLayout(context);
    container.setOrientation(LinearLayout.VERTICAL);
    container.setBackgroundColor(Color.WHITE);
    root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

    LinearLayout bar = new LinearLayout(context);
    bar.setOrientation(LinearLayout.HORIZONTAL);
    Button cancel = new Button(context);
    cancel.setText("取消");
    Button confirm = new Button(context);
    confirm.setText("确定");
    View space = new View(context);
    bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
    bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    container.addView(bar);

    LinearLayout pickers = new LinearLayout(context);
    pickers.setOrientation(LinearLayout.HORIZONTAL);
    pickers.setGravity(Gravity.CENTER_HORIZONTAL);
    container.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    // Widget.DatePicker is the framework's spinner-mode date picker style.
    datePicker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
    datePicker.setCalendarViewShown(false);
    datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
        (view, year, month, day) -> changed());
    datePicker.setVisibility(showDate ? View.VISIBLE : View.GONE);
    pickers.addView(datePicker);

    // The framework's spinner-mode time picker style is not public; look it up by name and fall
    // back to the default style (clock mode) when it is absent.
    int timeStyle = context.getResources().getIdentifier("Widget.TimePicker", "style", "android");
    timePicker = new TimePicker(context, null, 0, timeStyle);
    timePicker.setIs24HourView(true);
    timePicker.setHour(now.get(Calendar.HOUR_OF_DAY));
    timePicker.setMinute(now.get(Calendar.MINUTE));
    timePicker.setOnTimeChangedListener((view, hour, minute) -> changed());
    timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
    pickers.addView(timePicker);

    secondPicker = new NumberPicker(context);
    secondPicker.setMinValue(0);
    secondPicker.setMaxValue(59);
    secondPicker.setOnValueChangedListener((picker, oldVal, newVal) -> changed());
    secondPicker.setVisibility(showSecond ? View.VISIBLE : View.GONE);
    pickers.addView(secondPicker);

    dialog = new Dialog(context);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(root);
    dialog.setCanceledOnTouchOutside(true);

    cancel.setOnClickListener(v -> {
      if (cancelListener != null) {
        cancelListener.onClick(v);
      }
      dialog.dismiss();
    });
    confirm.setOnClickListener(v -> {
      if (selectListener != null) {
        selectListener.onTimeSelect(getSelectedDate(), v);
      }
      dialog.dismiss();
    });
  }

  private void changed() {
    if (changeListener != null) {
      changeListener.onTimeSelectChanged(getSelectedDate());
    }
  }

  private Date getSelectedDate() {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
        timePicker.getVisibility() == View.VISIBLE ? timePicker.getHour() : 0,
        timePicker.getVisibility() == View.VISIBLE ? timePicker.getMinute() : 0,
        secondPicker.getVisibility() == View.VISIBLE ? secondPicker.getValue() : 0);
    return calendar.getTime();
  }

  /**
   * Always shows a Dialog; the library, unless isDialog(true) is set, instead adds the picker's
   * view to the activity's decor view.
   */
  public void show() {
    dialog.show();
    Window window = dialog.getWindow();
    if (window != null) {
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }

  public Dialog getDialog() {
    // Never null here, unlike the library, where the dialog is only created when isDialog(true)
    // was set.
    return dialog;
  }

  /** The panel holding buttons and pickers; its parent is a FrameLayout. */
  public ViewGroup getDialogContainerLayout() {
    return container;
  }
}
