// Stand-in for Android-PickerView's (com.bigkoo.pickerview, not served here) OnTimeSelectListener:
// told the picked date/time when the user confirms the TimePickerView dialog.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
  void onTimeSelect(Date date, View v);
}
