/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): told the time confirmed in a TimePickerView. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** v is the confirm button that was pressed. */
    void onTimeSelect(Date date, View v);
}
