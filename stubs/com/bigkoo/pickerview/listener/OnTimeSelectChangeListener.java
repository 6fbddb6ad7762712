// Stand-in for Android-PickerView's (com.bigkoo.pickerview, not served here)
// OnTimeSelectChangeListener: told the date/time each time a picker column changes.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
  void onTimeSelectChanged(Date date);
}
