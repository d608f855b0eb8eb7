/*
 * Builds a bottom sheet at runtime and attaches it to the activity's decor view, so it needs no
 * dialog window. A full-screen overlay holds a vertical panel whose inner content layout gathers
 * the title, message and action rows, while cancel rows go on the panel below that content. The
 * builder methods return the same instance so calls can be chained before show(). show() and
 * dismiss() slide the panel with translationY and fade the overlay from it, and the showing flag
 * keeps repeated calls from stacking animations.
 */
package com.prinenex.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

class BottomDialog(private val activity: Activity) {
    private val overlay: FrameLayout = createOverlay()
    private val panel: LinearLayout = createPanel()
    private val baseDpi = 160
    /**
     * Zero dp, so the content block and cancel rows get no side margins.
     */
    private val horizontalPadding = dpToPx(activity,0f)
    private val verticalPadding = dpToPx(activity,16f)
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private val content: LinearLayout = createContentLayout()

    /**
     * The measured panel height, captured in show(); it sets both the animation range and the
     * overlay alpha.
     */
    private var panelHeight = 0
    var showing: Boolean = false

    init {
        overlay.addView(panel)
        panel.addView(content)
    }

    /**
     * The cancel row goes on the panel after the content block, so it stays below every action row
     * whatever the call order. A 6dp gray bar separates it, and a click only dismisses.
     */
    fun addCancelItem(text: String, color: Int = 0): BottomDialog {
        val textView = TextView(activity)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        textView.layoutParams = params
        // A color of 0 means the default text color from resources.
        if (color == 0) {
            textView.setTextColor(activity.resources.getColor(R.color.color_main_words))
        } else {
            try {
                textView.setTextColor(color)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.text = text
        textView.setOnClickListener {
            dismiss()
        }
        val view = View(activity)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(activity, 6f)
        )
        view.setBackgroundColor(activity.resources.getColor(R.color.background_gray))
        panel.addView(view)
        panel.addView(textView)
        return this
    }

    /**
     * Each call appends a 1px gray divider and then the row to the content block, so rows keep
     * their call order. A click runs the callback first and then dismisses.
     */
    fun addActionItem(text: String, color: Int = 0, itemClickListener: () -> Unit): BottomDialog {
        val textView = TextView(activity)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textView.setPadding(0, verticalPadding, 0, verticalPadding)
        textView.layoutParams = params
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        if (color == 0) {
            textView.setTextColor(activity.resources.getColor(R.color.color_red))
        } else {
            try {
                textView.setTextColor(color)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

        }
        textView.text = text
        textView.setOnClickListener {
            itemClickListener.invoke()
            dismiss()
        }
        val view = View(activity)
        view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            1
        )
        view.setBackgroundColor(activity.resources.getColor(R.color.background_gray))
        content.addView(view)
        content.addView(textView)
        return this
    }

    /**
     * The title is inserted at index 0 so it sits above any rows already added; its margins depend
     * on whether a message exists yet.
     */
    fun addTitle(title: String): BottomDialog {
        titleView = TextView(activity)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // With no message yet, the title gets 100px side margins, centered text and extra line
        // spacing; if a message came first it gets only a top margin.
        if (messageView == null) {
            params.setMargins(100, dpToPx(activity, 20f), 100, dpToPx(activity, 14f))
            titleView!!.gravity = Gravity.CENTER
            titleView!!.setLineSpacing(dpToPx(activity, 2f).toFloat(), 1.2f)
        } else {
            params.setMargins(0, dpToPx(activity, 20f), 0, 0)
        }
        titleView!!.layoutParams = params
        titleView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        titleView!!.setTextColor(activity.resources.getColor(R.color.color_main_sub_words))
        titleView!!.text = title
        content.addView(titleView, 0)
        return this
    }

    /**
     * The message goes at index 0 when there is no title, or at index 1 so it sits just below an
     * existing title; its margins follow the same rule.
     */
    fun addMessage(message: String): BottomDialog {
        messageView = TextView(activity)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        if (titleView == null) {
            params.setMargins(
                0,
                dpToPx(activity, 20f),
                0,
                dpToPx(activity, 20f)
            )
        } else {
            params.setMargins(0, 0, 0, dpToPx(activity, 20f))
        }
        messageView!!.layoutParams = params
        messageView!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        messageView!!.setTextColor(activity.resources.getColor(R.color.color_main_sub_words))
        messageView!!.text = message
        if (titleView == null) {
            content.addView(messageView, 0)
        } else {
            content.addView(messageView, 1)
        }

        return this
    }

    fun show() {
        if (!showing) {
            val decorView = activity.window.decorView as ViewGroup
            // Adding a view that already has a parent throws, so the overlay is attached only once
            // and then reused.
            if (overlay.parent == null) {
                decorView.addView(overlay)
            }
            // Posting waits for a layout pass so measuredHeight is real. The panel starts one full
            // height below its resting place, and only then becomes visible and slides up.
            panel.post {
                panelHeight = panel.measuredHeight
                panel.translationY = panelHeight.toFloat()
                panel.visibility = View.VISIBLE
                animatePanel(true)
            }

            // Set at once rather than when the animation ends, so a second show() call in the
            // meantime does nothing.
            showing = true
        }
    }

    fun dismiss() {
        if (showing) {
            animatePanel(false, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // showing is rechecked because show() may have run again during the slide-out; in
                // that case the overlay stays attached.
                override fun onAnimationEnd(animation: Animator) {
                    val decorView = activity.window.decorView as ViewGroup
                    if (!showing) {
                        decorView.removeView(overlay)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            // Cleared before the animation finishes, so a later dismiss() call is ignored and a
            // show() call can bring the panel back.
            showing = false
        }

    }

    /**
     * 获取navigationbar 高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        val resources = context.resources
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // Reads the platform's own navigation bar height dimension in pixels.
        return resources.getDimensionPixelSize(resourceId)
    }

    private fun createPanel(): LinearLayout {
        val panel = LinearLayout(activity)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.BOTTOM
        // The bottom margin lifts the panel above a navigation bar drawn inside the decor view.
        if (hasNavigationBar(activity)) {
            params.bottomMargin = getNavigationBarHeight(activity)
        }
        // Kept invisible until show() has measured it and moved it off screen, so it never flashes
        // in its resting place.
        panel.visibility = View.INVISIBLE
        panel.background = activity.resources.getDrawable(R.drawable.shape_bottom_dialog_bg)
        panel.layoutParams = params
        panel.orientation = LinearLayout.VERTICAL
        return panel
    }

    private fun createContentLayout(): LinearLayout {
        val panel = LinearLayout(activity)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(horizontalPadding, 0, horizontalPadding, horizontalPadding)
        panel.layoutParams = params
        panel.gravity = Gravity.CENTER_HORIZONTAL
        panel.orientation = LinearLayout.VERTICAL
        return panel
    }

    private fun createOverlay(): FrameLayout {
        val overLay = FrameLayout(activity)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        overLay.layoutParams = layoutParams
        // A tap on the dimmed area outside the panel dismisses the sheet.
        overLay.setOnClickListener {
            dismiss()
        }
        return overLay
    }

    /**
     * 判断当前界面手否含有导航栏
     * @param activity
     */
    fun hasNavigationBar(activity: Activity): Boolean {
        //获取当前是否存在虚拟按键
        val decorView = activity.window.decorView as ViewGroup
        val vp = decorView
        // The navigation bar counts as present only when a decor view child has a resource id
        // whose entry name is navigationBarBackground.
        for (i in 0 until vp.childCount) {
            vp.getChildAt(i).context.packageName
            val id = vp.getChildAt(i).id
            if (id != -1 && "navigationBarBackground" == activity.resources.getResourceEntryName(id)) {
                return true
            }
        }
        return false
    }

    private fun updateOverlayAlpha() {
        // alpha runs from 0 with the panel fully hidden to 1 with it at rest. For example, halfway
        // gives 0.5, so opaque is 80 and the color is #50000000.
        val alpha = 1 - panel.translationY / panelHeight
        val opaque = (baseDpi * alpha).toInt()
        // Below 16 the hex string would be one digit and the color string would have too few
        // characters, so those last frames keep the previous color.
        if (opaque >= 16) {
            overlay.setBackgroundColor(Color.parseColor("#" + Integer.toHexString(opaque) + "000000"))
        }
    }

    private fun animatePanel(show: Boolean, listener: Animator.AnimatorListener? = null) {
        // Posting on the overlay runs the animation after any pending layout, so panelHeight has
        // already been set.
        overlay.post {
            ValueAnimator().also { valueAnimator ->
                if (show) {
                    // Showing animates from the full panel height down to 0, and hiding runs the
                    // other way; each frame also updates the overlay dim.
                    valueAnimator.setFloatValues(panelHeight.toFloat(), 0f)
                } else {
                    valueAnimator.setFloatValues(0f, panelHeight.toFloat())
                }
                valueAnimator.duration = 300
                valueAnimator.interpolator = DecelerateInterpolator()
                valueAnimator.addUpdateListener {
                    val aFloat = it.animatedValue as Float
                    panel.translationY = aFloat
                    updateOverlayAlpha()
                }
                if (listener != null) {
                    valueAnimator.addListener(listener)
                }
                valueAnimator.start()
            }
        }

    }

    private fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel; for example, 16dp at density 2.75 gives 44.5,
        // which becomes 44.
        return (dpValue * scale + 0.5f).toInt()
    }
}
