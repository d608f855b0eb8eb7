/*
 * Wraps a Bitmap in a BitmapDrawable that takes its density from the given Resources.
 */
package app.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

public inline fun Bitmap.toBitmapDrawable(resources: Resources): BitmapDrawable =
    BitmapDrawable(resources, this)
