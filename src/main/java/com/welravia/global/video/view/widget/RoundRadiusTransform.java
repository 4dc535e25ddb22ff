/*
 * Center-crops a bitmap to the requested size with Glide, then repaints it with rounded corners.
 * The corner radius is converted from dp to pixels once, in the constructor. That radius is used
 * for every draw and is mixed into the disk cache key, so results with different radii are cached
 * separately.
 */
package com.welravia.global.video.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.DisplayMetrics;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * glide圆角图片转换
 *
 */

public class RoundRadiusTransform extends BitmapTransformation {
    /**
     * Per-instance corner radius in pixels.
     */
    private float radius = 0f;

    public RoundRadiusTransform(Context context){
        this(context,6);
    }

    /**
     *
     * @param dp 圆角半径(dp)，设置0则为矩形
     */
    public RoundRadiusTransform(Context context,int dp) {
        // Density comes from the system resources, not from the passed context. With density 3.0,
        // a 6 dp radius becomes 18.0 pixels; 0 dp gives square corners.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float density = metrics.density;
        radius = dp * density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        Bitmap center = TransformationUtils.centerCrop(pool, bitmap, outWidth, outHeight);
        return roundCrop(pool, center);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        // The output has the cropped source's size. A pooled ARGB_8888 bitmap is reused when the
        // pool returns one; otherwise a new one is allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling maps source pixels one to one into the rectangle, so the rounded rectangle
        // draw paints the image with only its corners cut away.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectf = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectf, radius, radius, paint);
        return result;
    }
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The float radius, for example 18.0, is appended to the class name before hashing.
        messageDigest.update((getClass().getName() + radius).getBytes(CHARSET));
    }
}
