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

import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {

    /**
     * Static, so the most recently constructed instance's corner applies to every instance. It is
     * passed as both corner radii, in pixels.
     */
    public static float diameter;

    public CircleCropTransform(Context context, int corner) {
        Resources res = Resources.getSystem();
        final float densityMultiplier = res.getDisplayMetrics().density;
        // corner is in dp and is scaled by the system density: 8 at density 2.0 gives 16 px.
        diameter = densityMultiplier * corner;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The center crop comes first, so the bitmap fills outWidth by outHeight before the
        // corners are rounded.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return cropCircle(pool, bitmap);
    }

    public static Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rect matches the source size, so the CLAMP shader draws the bitmap once with no edge
        // stretching.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, diameter, diameter, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String getCacheKey() {
        // For a 16 px value this gives "app.image.CircleCropTransform16".
        return this.getClass().getName() + Math.round(diameter);
    }
}
