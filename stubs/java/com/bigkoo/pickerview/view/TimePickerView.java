/*
 * Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview) TimePickerView: a dialog built in code with a cancel /
 * title / confirm bar over one NumberPicker wheel per shown field (year, month, day, hour, minute, second). Each wheel's
 * range follows the range dates and the fields above it; confirm hands the chosen time to OnTimeSelectListener.
 * As a dialog it sits centred, otherwise at the bottom of the screen.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int BUTTON_COLOR = Color.rgb(0x05, 0x7d, 0xff);

    private final PickerOptions options;
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private final Dialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        float dp = context.getResources().getDisplayMetrics().density;
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                context.getResources().getDisplayMetrics());
        start = options.startDate != null ? options.startDate : new GregorianCalendar(1900, 0, 1);
        end = options.endDate != null ? options.endDate : new GregorianCalendar(2100, 11, 31, 23, 59, 59);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
        TextView cancel = barText(context, options.cancelText, BUTTON_COLOR, dp);
        TextView title = barText(context, options.titleText, Color.BLACK, dp);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(context, options.submitText, BUTTON_COLOR, dp);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        Paint dividerPaint = new Paint();
        dividerPaint.setColor(options.dividerColor);
        // drawn over the NumberPickers' own selection dividers: 48dp apart around the middle, 2dp thick
        LinearLayout wheels = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                float cy = getHeight() / 2f;
                canvas.drawRect(0, cy - 26 * dp, getWidth(), cy - 24 * dp, dividerPaint);
                canvas.drawRect(0, cy + 24 * dp, getWidth(), cy + 26 * dp, dividerPaint);
            }
        };
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Below Android Q the wheels keep NumberPicker's default text size and contentTextSize
            // only sizes the unit labels; the library applies contentTextSize to its wheels on
            // every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(textPx);
            }
            picker.setOnValueChangedListener((p, oldValue, newValue) -> refresh());
            boolean shown = options.type == null || i >= options.type.length || options.type[i];
            picker.setVisibility(shown ? NumberPicker.VISIBLE : NumberPicker.GONE);
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = picker;
            if (options.centerLabel && shown && !label(i).isEmpty()) {
                TextView unit = new TextView(context);
                unit.setText(label(i));
                unit.setTextColor(Color.BLACK);
                unit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
                wheels.addView(unit);
            }
        }
        root.addView(wheels);

        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(Math.max(0, date.get(FIELDS[i])));
            pickers[i].setValue(date.get(FIELDS[i]));
        }
        refresh();

        // This stub always shows the picker in a Dialog, placed at the bottom of the screen when
        // isDialog is false; the library shows a picker that is not a dialog by adding it to the
        // activity's decor view instead.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            Calendar chosen = Calendar.getInstance();
            chosen.clear();
            for (int i = 0; i < FIELDS.length; i++) {
                chosen.set(FIELDS[i], pickers[i].getValue());
            }
            if (options.timeSelectListener != null) {
                options.timeSelectListener.onTimeSelect(chosen.getTime(), v);
            }
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    /** Bounds each wheel by the range dates while the wheels above it sit on a bound, else by the calendar. */
    private void refresh() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int min = atStart ? start.get(FIELDS[i]) : FIELDS[i] == Calendar.DAY_OF_MONTH ? 1 : 0;
            int max = atEnd ? end.get(FIELDS[i]) : naturalMax(i);
            int value = Math.max(min, Math.min(max, pickers[i].getValue()));
            setRange(i, min, max);
            pickers[i].setValue(value);
            atStart &= value == min;
            atEnd &= value == max;
        }
    }

    private int naturalMax(int i) {
        switch (FIELDS[i]) {
            case Calendar.MONTH:
                return 11;
            case Calendar.DAY_OF_MONTH:
                return new GregorianCalendar(pickers[0].getValue(), pickers[1].getValue(), 1)
                        .getActualMaximum(Calendar.DAY_OF_MONTH);
            case Calendar.HOUR_OF_DAY:
                return 23;
            default:
                return 59;
        }
    }

    private void setRange(int i, int min, int max) {
        NumberPicker picker = pickers[i];
        String[] shown = new String[max - min + 1];
        for (int k = 0; k < shown.length; k++) {
            int number = min + k + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
            shown[k] = options.centerLabel ? String.valueOf(number) : number + label(i);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(shown);
        picker.setWrapSelectorWheel(options.cyclic);
    }

    private String label(int i) {
        return options.labels == null || options.labels[i] == null ? "" : options.labels[i];
    }

    private static TextView barText(Context context, String text, int color, float dp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        int pad = Math.round(15 * dp);
        view.setPadding(pad, Math.round(10 * dp), pad, Math.round(10 * dp));
        return view;
    }
}
