/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview): the settings TimePickerBuilder collects for TimePickerView. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    /** Which wheels show: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    /** In sp. */
    public int contentTextSize = 18;
    public boolean outSideCancelable = true;
    public boolean cyclic;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int dividerColor = Color.rgb(0xd5, 0xd5, 0xd5);
    /** Units shown after year, month, day, hour, minute, second. */
    public String[] labels;
    public boolean centerLabel = true;
    public boolean isDialog;
}
