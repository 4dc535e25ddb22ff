/*
 * Builds the whole popup in code in the constructor. Two Calendars, start and end, hold the chosen
 * span, and editingEnd decides which of them the calendar's date-change callback writes. edit()
 * switches the target and moves the calendar to that day. showSpan() rewrites both labels and
 * highlights the active one. The confirm button formats both days and hands them to the listener
 * before dismissing.
 */
package com.welravia.global.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 录像时间选择: a calendar to pick one day, or a start and an end day for a time span (tap 开始 or
 * 结束 to choose which one the calendar sets). 确定 reports the span as "yyyy-MM-dd HH:mm:ss" from
 * the start day's 00:00:00 to the end day's 23:59:59. Built in code; days after today can't be
 * picked.
 */
public class SelectTimePopupWindow extends PopupWindow {

    private static final int SELECTED_COLOR = Color.rgb(0x05, 0x7d, 0xff);

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Both begin as the moment of construction; only their date fields are set later, and only the
     * day part is ever formatted, so the leftover time of day never shows.
     */
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private final TextView startTv;
    private final TextView endTv;
    private final CalendarView calendarView;
    /**
     * False while the calendar sets start, true while it sets end; only edit() changes it.
     */
    private boolean editingEnd;
    private OnSelectTimeListener onSelectTimeListener;

    public SelectTimePopupWindow(Context context) {
        super(context);
        // 12 dp in pixels, e.g. 36 px at density 3.0; used as the padding of the root and of every
        // text.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout spanRow = new LinearLayout(context);
        spanRow.setGravity(Gravity.CENTER);
        startTv = text(context, pad);
        endTv = text(context, pad);
        TextView to = text(context, pad);
        to.setText("至");
        spanRow.addView(startTv);
        spanRow.addView(to);
        spanRow.addView(endTv);
        root.addView(spanRow);

        calendarView = new CalendarView(context);
        // Fixed at construction time, so today can be picked but later days cannot.
        calendarView.setMaxDate(System.currentTimeMillis());
        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setGravity(Gravity.END);
        TextView cancel = text(context, pad);
        cancel.setText("取消");
        TextView ok = text(context, pad);
        ok.setText("确定");
        ok.setTextColor(SELECTED_COLOR);
        buttonRow.addView(cancel);
        buttonRow.addView(ok);
        root.addView(buttonRow);

        startTv.setOnClickListener(v -> edit(false));
        endTv.setOnClickListener(v -> edit(true));
        calendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            if (editingEnd) {
                end.set(year, month, dayOfMonth);
                // Keeps start no later than end: with start on the 10th and end picked on the 8th,
                // both become the 8th.
                if (end.before(start)) {
                    start.setTimeInMillis(end.getTimeInMillis());
                }
            } else {
                // Picking the start picks that one day; the end can then be moved on.
                start.set(year, month, dayOfMonth);
                end.setTimeInMillis(start.getTimeInMillis());
            }
            showSpan();
        });
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            if (onSelectTimeListener != null) {
                // The times of day are fixed strings, so the span always covers whole days; a
                // single picked day gives its 00:00:00 to 23:59:59.
                onSelectTimeListener.RefreshCloudRecordEvnet(dayFormat.format(start.getTime()) + " 00:00:00",
                        dayFormat.format(end.getTime()) + " 23:59:59");
            }
            dismiss();
        });
        // Begins in start-editing mode; this call also fills both labels with today before the
        // first draw.
        edit(false);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background let a tap outside or the back
        // key dismiss the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnSelectTimeListener(OnSelectTimeListener onSelectTimeListener) {
        this.onSelectTimeListener = onSelectTimeListener;
    }

    private void edit(boolean end) {
        editingEnd = end;
        // this.end is needed because the parameter end shadows the field.
        calendarView.setDate((end ? this.end : start).getTimeInMillis());
        showSpan();
    }

    private void showSpan() {
        startTv.setText("开始 " + dayFormat.format(start.getTime()));
        endTv.setText("结束 " + dayFormat.format(end.getTime()));
        // The label the calendar is currently setting is drawn in SELECTED_COLOR, the other in
        // grey.
        startTv.setTextColor(editingEnd ? Color.GRAY : SELECTED_COLOR);
        endTv.setTextColor(editingEnd ? SELECTED_COLOR : Color.GRAY);
    }

    private static TextView text(Context context, int pad) {
        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    public interface OnSelectTimeListener {
        /** startTime and endTime are "yyyy-MM-dd HH:mm:ss". */
        void RefreshCloudRecordEvnet(String startTime, String endTime);
    }
}
