/*
 * Glide transformation that center-crops a bitmap to the requested size and redraws it with
 * rounded corners of one fixed pixel radius. transform does the center crop first and then paints
 * the result through a shader. The disk cache key pairs the class name with that radius rounded to
 * whole pixels.
 */
package app.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {

    /**
     * Static, so it holds the most recently constructed instance's corner, which the two-argument
     * cropCircle uses. It is passed as both corner radii, in pixels.
     */
    public static float diameter;

    /**
     * Corner radius in pixels, set once at construction and used both for drawing and for the
     * cache key.
     */
    private final float cornerRadius;

    /**
     * Density comes from Resources.getSystem(), so a corner of 8 on a 2.0-density display gives 16
     * px.
     */
    public CircleCropTransform(Context context, int corner) {
        Resources res = Resources.getSystem();
        final float densityMultiplier = res.getDisplayMetrics().density;
        cornerRadius = densityMultiplier * corner;
        diameter = cornerRadius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return cropCircle(pool, bitmap, cornerRadius);
    }

    public static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        return cropCircle(pool, source, diameter);
    }

    /**
     * Returns null for a null source. The output has the source's size and is taken from the pool
     * when one fits, otherwise created. Only the rounded-rectangle area is painted, from a clamped
     * shader over the source.
     */
    private static Bitmap cropCircle(BitmapPool pool, Bitmap source, float radius) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getCacheKey().getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Equal rounded radii give equal keys, so 16.0 px and 16.4 px both yield the class name
     * followed by 16.
     */
    public String getCacheKey() {
        return this.getClass().getName() + Math.round(cornerRadius);
    }
}
