/*
 * Keeps a single position value, currentTimeSecond, which sits under the centre line; toX maps any
 * time to an x from it, with VISIBLE_SECONDS across the full width. onDraw paints the slot bands,
 * then the local-time ticks, then the centre line and clock text, each layer over the previous
 * one. Touch moves the current time by the drag distance from the finger-down point and reports
 * down, every move and up to the listener; setCurrentTimeSecond lets callers move it too.
 */
package com.welravia.global.video.view.timeruler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welravia.global.video.view.ruler.utils.DateUtils;
import com.welravia.global.video.view.timeruler.bean.OnTimeBarDragListener;
import com.welravia.global.video.view.timeruler.bean.TimeSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 录像时间轴: a 24-hour clock ruler (a tick every 10 minutes, a labelled one every hour) that
 * scrolls under a fixed centre line marking the current time. The recorded time slots are drawn
 * as bands; dragging moves the ruler and reports the time under the centre line to the
 * OnTimeBarDragListener.
 */
public class RulerView extends View {

    /** Seconds shown across the whole width. */
    private static final int VISIBLE_SECONDS = 4 * 3600;
    /**
     * A tick every 600 s; those that fall on a whole hour are drawn longer and labelled.
     */
    private static final int TICK_SECONDS = 600;
    private static final int HOUR_SECONDS = 3600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<TimeSlot> timeSlots = new ArrayList<>();
    private OnTimeBarDragListener onTimeBarDragListener;
    /**
     * Seconds since the epoch, not milliseconds; starts at construction time.
     */
    private long currentTimeSecond = System.currentTimeMillis() / 1000;
    private float downX;
    /**
     * Time at finger-down; each move is applied from it rather than from the previous move, so
     * rounding does not build up over a drag.
     */
    private long downTimeSecond;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTimeBarDragListener(OnTimeBarDragListener onTimeBarDragListener) {
        this.onTimeBarDragListener = onTimeBarDragListener;
    }

    /** The list is kept, not copied, so later changes to it show on the next draw. */
    public void setVedioTimeSlot(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
        invalidate();
    }

    public void setCurrentTimeSecond(long currentTimeSecond) {
        this.currentTimeSecond = currentTimeSecond;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    private float secondsPerPixel() {
        // Math.max guards against width 0 before layout; e.g. 14400 s over 1080 px is about 13.3 s
        // per pixel.
        return (float) VISIBLE_SECONDS / Math.max(1, getWidth());
    }

    private float toX(long timeSecond) {
        // The centre holds currentTimeSecond; e.g. at 1080 px, a time 7200 s later maps to 540 +
        // 7200 / 13.33 = 1080, the right edge.
        return getWidth() / 2f + (timeSecond - currentTimeSecond) / secondsPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        float half = VISIBLE_SECONDS / 2f;
        float slotTop = height * 0.55f;

        paint.setStyle(Paint.Style.FILL);
        for (TimeSlot slot : timeSlots) {
            // Skips slots that lie entirely more than two hours from the centre time; partly
            // visible ones are drawn and cut off at the view's edges.
            if (slot.getEndTimeSecond() < currentTimeSecond - half || slot.getStartTimeSecond() > currentTimeSecond + half) {
                continue;
            }
            float left = toX(slot.getStartTimeSecond());
            // At least 1 px wide so very short slots still show.
            float right = Math.max(toX(slot.getEndTimeSecond()), left + 1);
            paint.setColor(Color.rgb(0x7f, 0xbf, 0xff));
            canvas.drawRect(left, slotTop, right, height, paint);
            // The slot's text is drawn only when it fits inside the band.
            if (slot.getShowTime() != null && paint.measureText(slot.getShowTime()) < right - left) {
                paint.setColor(Color.WHITE);
                canvas.drawText(slot.getShowTime(), left + 2 * density, height - 4 * density, paint);
            }
        }

        // Ticks sit on whole 10 minutes of local time.
        long first = currentTimeSecond - (long) half;
        // Zone offset at the first tick's time, in seconds; adding it turns epoch seconds into
        // local-clock seconds for the modulo.
        long offset = TimeZone.getDefault().getOffset(first * 1000) / 1000;
        // Rounds first down to a whole local 10 minutes; e.g. with offset 0 and first at 12:07:30,
        // floorMod gives 450 and the tick lands on 12:00:00. floorMod stays non-negative for times
        // before the epoch.
        long tick = first - Math.floorMod(first + offset, TICK_SECONDS);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        // Runs up to the right edge inclusive; the first tick can sit up to 10 minutes left of the
        // view.
        for (; tick <= currentTimeSecond + half; tick += TICK_SECONDS) {
            float x = toX(tick);
            boolean hour = Math.floorMod(tick + offset, HOUR_SECONDS) == 0;
            canvas.drawLine(x, 0, x, height * (hour ? 0.3f : 0.15f), paint);
            if (hour) {
                String label = DateUtils.getTime(tick, "HH:mm");
                canvas.drawText(label, x - paint.measureText(label) / 2, height * 0.3f + paint.getTextSize(), paint);
            }
        }

        float center = getWidth() / 2f;
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(center, 0, center, height, paint);
        // The centre label shows the current time as a clock in the default zone.
        String now = DateUtils.getTime(currentTimeSecond, "HH:mm:ss");
        canvas.drawText(now, center + 4 * density, paint.getTextSize(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag; released again on up or
                // cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downTimeSecond = currentTimeSecond;
                if (onTimeBarDragListener != null) {
                    onTimeBarDragListener.onTimeBarActionDown();
                }
                // Returning true on down is what lets the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left brings later times under the centre line.
                setCurrentTimeSecond(downTimeSecond - Math.round((event.getX() - downX) * secondsPerPixel()));
                if (onTimeBarDragListener != null) {
                    // The listener gets the already updated time, with true passed on every move.
                    onTimeBarDragListener.onDragTimeBar(true, currentTimeSecond);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (onTimeBarDragListener != null) {
                    onTimeBarDragListener.onTimeBarActionUp();
                    // Up is reported before the final time, and ACTION_CANCEL ends the drag the
                    // same way as ACTION_UP.
                    onTimeBarDragListener.onDragTimeBarFinish(currentTimeSecond);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
