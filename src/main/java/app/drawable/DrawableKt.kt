package app.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.Px

/**
 * Sides left unnamed keep their current bounds, so setBoundsRect(right = 100) moves only the right
 * edge.
 */
@Suppress("NOTHING_TO_INLINE")
public inline fun Drawable.setBoundsRect(
    @Px
    left: Int = bounds.left,
    @Px
    top: Int = bounds.top,
    @Px
    right: Int = bounds.right,
    @Px
    bottom: Int = bounds.bottom,
) {
    setBounds(left, top, right, bottom)
}

/**
 * Create a [Bitmap] from this [Drawable] of the desired [width] and [height].
 * If the [Drawable] is an instance of [BitmapDrawable] whose bitmap has the requested [config]
 * (or no [config] is given) then it may simply return its bitmap.
 * If the [width] and [height] of the [BitmapDrawable] still match the source [Bitmap] dimensions
 * that will be returned, otherwise a scaled copy. Otherwise the [width], [height], and [config]
 * parameters will be used as the dimensions and [Bitmap.Config] used to create a
 * [Bitmap.createBitmap] which will then be rendered by drawing the [Drawable] into an internal
 * [Canvas].
 *
 * @param width Width of the returned [Bitmap].
 * @param height Height of the returned [Bitmap].
 * @param config Optional [Bitmap.Config] to be used when rendering the [Drawable] into a [Bitmap].
 */
public fun Drawable.toBitmap(
    @Px
    width: Int = intrinsicWidth,
    @Px
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null,
): Bitmap {
    // The drawable's own bitmap is reused only when no config is asked for or it already matches.
    if (this is BitmapDrawable && (config == null || this.bitmap.config == config)) {
        if (width == this.bitmap.width && height == this.bitmap.height) {
            // Returns the same instance, not a copy, so changes to the result show up in the
            // drawable.
            return this.bitmap
        }
        // Filtered scaling. The source bitmap is left unchanged.
        return Bitmap.createScaledBitmap(this.bitmap, width, height, true)
    }
    // The current bounds are saved so the drawable draws elsewhere exactly as before this call.
    val bounds = bounds
    val bx = bounds.left
    val by = bounds.top
    val bw = bounds.right
    val bh = bounds.bottom

    // Width and height must be positive, so a drawable with no intrinsic size (-1) needs explicit
    // dimensions.
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    // Restores the saved bounds after drawing.
    setBounds(bx, by, bw, bh)
    return bitmap
}
