/*
 * A single-line TextView that scales its text uniformly between 8 sp and 22 sp, in 1 sp steps, so
 * the text fits the view's bounds. The two shorter constructors delegate to the three-argument
 * one, which does all the setup.
 */
package com.prinenex.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

@SuppressLint("AppCompatCustomView")
class FontAdaptionTextView : TextView {
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        maxLines = 1
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, 1)
        // Autosizing picks the largest step in this range that fits. With maxLines set to 1, long
        // text shrinks instead of wrapping to a second line.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 8, 22, 1, TypedValue.COMPLEX_UNIT_SP)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
