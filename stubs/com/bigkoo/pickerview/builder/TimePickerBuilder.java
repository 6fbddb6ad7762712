// Stand-in for Android-PickerView's (com.bigkoo.pickerview, not served here) TimePickerBuilder:
// collects the options the app sets and builds a TimePickerView, a dialog holding Android's own
// DatePicker/TimePicker. The wheel look options (visible item count, line spacing, alpha
// gradient) have no counterpart on Android's pickers and are accepted and ignored.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
  private final Context context;
  private final OnTimeSelectListener selectListener;
  private OnTimeSelectChangeListener changeListener;
  private View.OnClickListener cancelListener;
  // year, month, day, hour, minute, second
  private boolean[] type = new boolean[]{true, true, true, false, false, false};

  public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
    this.context = context;
    this.selectListener = listener;
  }

  public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
    changeListener = listener;
    return this;
  }

  /** Which columns show: year, month, day, hour, minute, second. */
  public TimePickerBuilder setType(boolean[] type) {
    this.type = type;
    return this;
  }

  /** The stand-in always shows the picker in a dialog, so the flag changes nothing. */
  public TimePickerBuilder isDialog(boolean isDialog) {
    return this;
  }

  public TimePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
    cancelListener = listener;
    return this;
  }

  public TimePickerBuilder setItemVisibleCount(int count) {
    return this;
  }

  public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
    return this;
  }

  public TimePickerBuilder isAlphaGradient(boolean alphaGradient) {
    return this;
  }

  public TimePickerView build() {
    return new TimePickerView(context, type, selectListener, changeListener, cancelListener);
  }
}
