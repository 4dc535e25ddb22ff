/*
 * Keeps the current code in one field: refresh() builds a new one from CHARS and invalidates,
 * onDraw paints it, and isEqualsIgnoreCase compares input with it. onDraw draws from the same
 * Random, so the noise lines, colours and tilts change on every redraw while the code stays the
 * same until refresh() is called.
 */
package com.welravia.global.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * 本地图形验证码: draws a random 4-character code over a few noise lines; refresh() makes a new
 * one and isEqualsIgnoreCase checks what the user typed against it.
 */
public class VerifyCode extends View {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;

    private final Random random = new Random();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String code;

    public VerifyCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setFakeBoldText(true);
        // Called here so code is never null before the first draw or comparison.
        refresh();
    }

    public void refresh() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();
        invalidate();
    }

    public boolean isEqualsIgnoreCase(String input) {
        // A null input gives false; case is ignored, so "aB3x" matches "Ab3X".
        return code.equalsIgnoreCase(input);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Falls back to 90 x 36 dp; resolveSize caps that at an AT_MOST limit and replaces it with
        // an EXACTLY size.
        setMeasuredDimension(resolveSize((int) (90 * density), widthMeasureSpec),
                resolveSize((int) (36 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(Color.rgb(238, 238, 238));
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            // width + 1 lets end points land on the far edge and keeps nextInt's bound positive
            // even at width 0.
            canvas.drawLine(random.nextInt(width + 1), random.nextInt(height + 1),
                    random.nextInt(width + 1), random.nextInt(height + 1), paint);
        }
        paint.setTextSize(height * 0.6f);
        // Splits the width into LENGTH + 1 steps and starts character i at step * (i + 0.6); e.g.
        // 90 px gives step 18 and x at 10.8, 28.8, 46.8 and 64.8, leaving room for the last glyph.
        float step = width / (float) (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.save();
            float x = step * (i + 0.6f);
            float y = height * 0.7f;
            // Tilts each character by -15 to +15 degrees about its own baseline point; save and
            // restore keep the tilt from carrying over to the next one.
            canvas.rotate(random.nextInt(31) - 15, x, y);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
            canvas.restore();
        }
    }

    private int randomColor() {
        // Each channel stays below 150, so the colour is darker than the light grey background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
