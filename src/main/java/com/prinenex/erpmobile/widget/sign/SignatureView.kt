/*
 * Collects finger strokes into a single Path, draws it live in onDraw, and renders the same Path
 * onto a white bitmap on request. Touch events build the path: a down starts a new sub-path, and
 * moves and ups extend it. Each up notifies the listener, and clear() empties the path and
 * notifies the listener too.
 */
package com.prinenex.erpmobile.widget.sign

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A signature pad: the finger draws black strokes; [signatureBitmap] gives them on white. */
class SignatureView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    interface OnSignedListener {
        /** A stroke was finished. */
        fun onSigned()

        /** The pad was cleared. */
        fun onClear()
    }

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // Stroke width is 3 dp converted to pixels, so lines keep the same thickness at any screen
        // density.
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var listener: OnSignedListener? = null

    fun setOnSignedListener(listener: OnSignedListener) {
        this.listener = listener
    }

    fun clear() {
        path.reset()
        invalidate()
        listener?.onClear()
    }

    val signatureBitmap: Bitmap
        get() {
            // Each side is at least 1 because Bitmap.createBitmap rejects a zero width or height,
            // which is the case before the view is laid out.
            val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawPath(path, paint)
            return bitmap
        }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> path.moveTo(event.x, event.y)
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                listener?.onSigned()
            }
            else -> return false
        }
        // Returning true for ACTION_DOWN is what makes the view receive the move and up events
        // that follow it.
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
