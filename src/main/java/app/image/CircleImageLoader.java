/*
 * Process-wide singleton that loads an image into an ImageView through Glide. It always applies a
 * circle crop and uses the default image as placeholder, fallback and error image. Callers chain
 * load, which stores the application context and target in shared fields, with display, which
 * issues the request. Because those fields are shared, each load replaces what an earlier caller
 * set.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.NonNull;

import app.util.DefaultImage;

public class CircleImageLoader {
    public static CircleImageLoader instance;
    public Context context;
    public Object target;
    public RequestOptions options;

    public CircleImageLoader() {
        DefaultImage defaultImage = DefaultImage.INSTANCE;
        options = new RequestOptions()
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(defaultImage.getDefaultImageRes())
                .fallback(defaultImage.getDefaultImageRes())
                .error(defaultImage.getDefaultImageRes());
    }

    /**
     * Double-checked lazy creation; the first call also builds the shared options.
     */
    public static CircleImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new CircleImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Returns without loading while the stored context is a finishing Activity, or when no context
     * or target is set.
     */
    public void display(@NonNull ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (context == null || target == null) {
            return;
        }
        // String targets ending in .gif ask Glide to decode in ARGB_8888.
        if (target instanceof String && ((String) target).endsWith(".gif")) {
            options.format(DecodeFormat.PREFER_ARGB_8888);
        }
        Glide.with(context)
                .load(target)
                .apply(options)
                .into(imageView);
    }

    public CircleImageLoader load(@NonNull Context context, @NonNull Object url) {
        this.context = context.getApplicationContext();
        target = url;
        // Returns this loader, so the call can be chained.
        return this;
    }

    public void clearDiskCache(@NonNull Context context) {
        Glide.get(context).clearDiskCache();
    }

    public void clearMemoryCache(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }
}
