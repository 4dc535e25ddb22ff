/*
 * Stand-in for ENViews (moe.codeest.enviews) ENPlayView: a round play/pause button drawn in code that morphs between a
 * play triangle (paused) and two pause bars (playing) over the set duration.
 */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class ENPlayView extends View {

    private static final int STATE_PLAY = 0;
    private static final int STATE_PAUSE = 1;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int currentState = STATE_PAUSE;
    private int duration = 1200;
    /** 0 shows the play triangle, 1 the pause bars. */
    private float fraction;
    private ValueAnimator animator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is only passed on to View, and both paints get fixed colours. The real
     * ENPlayView reads its line colours and line width from its XML attributes.
     */
    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(Color.WHITE);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void play() {
        if (currentState != STATE_PLAY) {
            currentState = STATE_PLAY;
            animateTo(1f);
        }
    }

    public void pause() {
        if (currentState != STATE_PAUSE) {
            currentState = STATE_PAUSE;
            animateTo(0f);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(fraction, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        if (r <= 0) {
            return;
        }
        circlePaint.setStrokeWidth(r / 15f);
        canvas.drawCircle(cx, cy, r, circlePaint);
        // the triangle is split at its middle into two quads; each quad moves corner by corner to one pause bar
        float h = r * 0.5f;
        float left = cx - h * 0.8f;
        float right = cx + h;
        float mid = (left + right) / 2f;
        float top = cy - h;
        float bottom = cy + h;
        float bar = (right - left) / 3f;
        float q = h / 2f;
        drawQuad(canvas,
                new float[]{left, top, mid, top + q, mid, bottom - q, left, bottom},
                new float[]{left, top, left + bar, top, left + bar, bottom, left, bottom});
        drawQuad(canvas,
                new float[]{mid, top + q, right, cy, right, cy, mid, bottom - q},
                new float[]{right - bar, top, right, top, right, bottom, right - bar, bottom});
    }

    private void drawQuad(Canvas canvas, float[] from, float[] to) {
        path.reset();
        for (int i = 0; i < 8; i += 2) {
            float x = from[i] + (to[i] - from[i]) * fraction;
            float y = from[i + 1] + (to[i + 1] - from[i + 1]) * fraction;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, shapePaint);
    }
}
