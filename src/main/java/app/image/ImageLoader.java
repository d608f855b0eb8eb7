/*
 * Process-wide singleton that loads an image into an ImageView through Glide, with the module's
 * default image as placeholder, fallback and error image. Callers chain load, which stores the
 * application context and target, optionally transform, and then display. All of these work on one
 * shared options object and shared fields.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.ax.common.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import androidx.annotation.NonNull;

public class ImageLoader {
    public static ImageLoader instance;
    public Context context;
    public Object target;
    public RequestOptions options;

    public ImageLoader() {
        options = new RequestOptions()
                .placeholder(R.mipmap.default_image)
                .fallback(R.mipmap.default_image)
                .error(R.mipmap.default_image);
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * load stores the application context, so only that same object clears the field; passing an
     * Activity leaves it unchanged.
     */
    public void releaseContext(Context ctx) {
        if (context == ctx) {
            context = null;
        }
    }

    /**
     * Skips loading for a finishing Activity context or a missing context or target; gif string
     * targets ask for ARGB_8888 decoding.
     */
    public void display(@NonNull ImageView imageView) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (context == null || target == null) {
            return;
        }
        if (target instanceof String && ((String) target).endsWith(".gif")) {
            options.format(DecodeFormat.PREFER_ARGB_8888);
        }
        Glide.with(context)
                .load(target)
                .apply(options)
                .into(imageView);
    }

    public ImageLoader load(@NonNull Context context, @NonNull Object url) {
        this.context = context.getApplicationContext();
        target = url;
        // Returns this loader, so the call can be chained.
        return this;
    }

    /**
     * Adds a CircleCropTransform to the shared options, with the corner scaled to pixels by
     * display density.
     */
    public ImageLoader transform(@NonNull Context context, int corner) {
        options.transform(new CircleCropTransform(context, corner));
        return this;
    }

    public void clearDiskCache(@NonNull Context context) {
        Glide.get(context).clearDiskCache();
    }

    public void clearMemoryCache(@NonNull Context context) {
        Glide.get(context).clearMemory();
    }
}
