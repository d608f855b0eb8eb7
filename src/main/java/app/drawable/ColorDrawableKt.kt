/*
 * Builds a solid ColorDrawable from either a packed ARGB Int or a Color object.
 */
package app.drawable

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi

public inline fun @receiver:ColorInt Int.createColorDrawable(): ColorDrawable = ColorDrawable(this)

/**
 * Color instances and toArgb need API 26.
 */
@RequiresApi(Build.VERSION_CODES.O)
public inline fun Color.toColorDrawable(): ColorDrawable = ColorDrawable(this.toArgb())
