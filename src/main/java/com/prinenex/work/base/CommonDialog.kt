/*
 * Builds a configurable alert dialog whose title, description, input field and buttons are driven
 * by tagged strings passed to the secondary constructor. The constructor stores each tagged text
 * and counts the buttons. When the views are looked up, empty texts hide their views, filled ones
 * set their text, and the count picks a horizontal row or a vertical stack. A click is routed to
 * at most one listener, chosen by which view was tapped, and each path dismisses the dialog. Color
 * setters only reach views that have already been looked up, while listener setters work at any
 * time and return the dialog for chaining.
 */
package com.prinenex.work.base

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.TextView
import app.util.DensityUtils
import app.util.DeviceUtils
import com.prinenex.widget.ClearEditText2
import web.BaseDialog

class CommonDialog(val activity: Activity) : BaseDialog(activity) {

    /**
     * Tags recognised in constructor strings; the tag is removed wherever it appears in the string
     * and what remains becomes the text.
     */
    private companion object {
        private const val TITLE_PREFIX = "title:"
        private const val DESC_PREFIX = "desc:"
        private const val CANCEL_PREFIX = "cancel:"
        private const val CONFIRM_PREFIX = "confirm:"
        private const val CONTENT_EDIT_PREFIX = "contentEdit:"
        private const val OPEN_PREFIX = "open:"
        private const val COPY_PREFIX = "copy:"
        private const val DELETE_PREFIX = "delete:"
    }

    /**
     * These references stay null until initView looks them up, so the safe calls skip anything
     * that touches them earlier.
     */
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var cancelButton: TextView? = null
    private var confirmButton: TextView? = null
    private var contentEditText: ClearEditText2? = null
    private var openButton: TextView? = null
    private var copyButton: TextView? = null
    private var bottomCancelButton: TextView? = null
    private var dividerView: View? = null
    private var verticalButtons: LinearLayout? = null
    private var horizontalButtons: LinearLayout? = null

    // ================================= Listener
    private var confirmListener: ConfirmListener? = null
    private var cancelListener: CancelListener? = null
    private var copyListener: CopyListener? = null
    private var openListener: OpenListener? = null
    private var inputListener: InputListener? = null
    private var deleteListener: DeleteListener? = null
    private var touchListener: TouchListener? = null

    // ================================= content
    private var titleText = ""
    private var descText = ""
    private var cancelText = ""
    private var confirmText = ""
    private var contentHint = ""
    private var openText = ""
    private var copyText = ""
    private var deleteText = ""
    /**
     * Counts tagged button strings, including delete, and decides the button layout; a repeated
     * tag still adds to it.
     */
    private var buttonCount = 0

    /**
     * Every string is tested against every tag, so one string holding two tags fills both fields,
     * and a repeated tag overwrites the earlier text. Example: "title:Hi", "cancel:No",
     * "confirm:Yes" give titleText Hi, cancelText No, confirmText Yes and buttonCount 2.
     */
    constructor(context: Activity, vararg text: String) : this(context) {
        text.forEach {
            if (it.contains(TITLE_PREFIX)) titleText = it.replace(TITLE_PREFIX, "")
            if (it.contains(DESC_PREFIX)) descText = it.replace(DESC_PREFIX, "")
            if (it.contains(CANCEL_PREFIX)) {
                cancelText = it.replace(CANCEL_PREFIX, "")
                buttonCount += 1
            }
            if (it.contains(CONFIRM_PREFIX)) {
                confirmText = it.replace(CONFIRM_PREFIX, "")
                buttonCount += 1
            }
            if (it.contains(CONTENT_EDIT_PREFIX)) contentHint = it.replace(CONTENT_EDIT_PREFIX, "")
            if (it.contains(OPEN_PREFIX)) {
                openText = it.replace(OPEN_PREFIX, "")
                buttonCount += 1
            }
            if (it.contains(COPY_PREFIX)) {
                copyText = it.replace(COPY_PREFIX, "")
                buttonCount += 1
            }
            if (it.contains(DELETE_PREFIX)) {
                deleteText = it.replace(DELETE_PREFIX, "")
                buttonCount += 1
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common
    }

    override fun initView() {
        titleView = rootView.findViewById(R.Id.tvDialogTitle)
        descView = rootView.findViewById(R.Id.tvDialogDesc)
        cancelButton = rootView.findViewById(R.Id.tvDialogCancel)
        confirmButton = rootView.findViewById(R.Id.tvDialogConfirm)
        contentEditText = rootView.findViewById(R.Id.etDialogContent)
        dividerView = rootView.findViewById(R.Id.viewLines)
        openButton = rootView.findViewById(R.Id.tvDialogOpen)
        copyButton = rootView.findViewById(R.Id.tvDialogCopy)
        bottomCancelButton = rootView.findViewById(R.Id.tvDialogCancel2)
        horizontalButtons = rootView.findViewById(R.Id.llHorizontal)
        verticalButtons = rootView.findViewById(R.Id.llVertical)

        // Texts are applied before the clicks are bound and the layout is chosen, so views hidden
        // here stay hidden whichever button group is shown.
        refreshViews()

        bindClick(cancelButton)
        bindClick(confirmButton)
        bindClick(openButton)
        bindClick(copyButton)
        bindClick(bottomCancelButton)

        // More than two buttons switch to the vertical stack. With exactly two, the divider
        // between the horizontal pair is shown; with one or none it is hidden. The example above
        // gives buttonCount 2, so the horizontal row with the divider.
        if (buttonCount > 2) {
            horizontalButtons?.visibility = View.GONE
            verticalButtons?.visibility = View.VISIBLE
        } else {
            horizontalButtons?.visibility = View.VISIBLE
            verticalButtons?.visibility = View.GONE
            dividerView?.visibility = if (buttonCount == 2) View.VISIBLE else View.GONE
        }
    }

    override fun initListener() {
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            // Cancel dismisses before notifying, while the other buttons notify first and then
            // dismiss.
            cancelButton, bottomCancelButton -> {
                dismiss()
                cancelListener?.onCancel()
            }
            confirmButton -> {
                // The confirm button serves three roles, checked in this order: input when a hint
                // was given, then delete, then plain confirm. If all three texts are empty, the
                // click does nothing and the dialog stays open.
                when {
                    contentHint.isNotEmpty() -> {
                        inputListener?.onInput(contentEditText?.text.toString())
                        dismiss()
                    }
                    deleteText.isNotEmpty() -> {
                        deleteListener?.onDelete()
                        dismiss()
                    }
                    confirmText.isNotEmpty() -> {
                        confirmListener?.onConfirm()
                        dismiss()
                    }
                }
            }
            openButton -> {
                openListener?.onOpen()
                dismiss()
            }
            copyButton -> {
                copyListener?.onCopy()
                dismiss()
            }
        }
    }

    override fun initWindow() {
        // The width passed is the screen width less 80 dp, with centre gravity.
        setWindowLayout(DeviceUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 80f), 0, Gravity.CENTER, 0)
    }

    /**
     * The touch listener is only notified; the returned result still comes from the superclass.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (isTouchOutside(context, event)) {
            touchListener?.onTouch()
        }
        return super.onTouchEvent(event)
    }

    /** draw resources to view */
    private fun refreshViews() {
        if (TextUtils.isEmpty(titleText)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.text = titleText
        }
        if (TextUtils.isEmpty(descText)) {
            descView?.visibility = View.GONE
        } else {
            descView?.text = descText
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelButton?.visibility = View.GONE
            bottomCancelButton?.visibility = View.GONE
        } else {
            cancelButton?.text = cancelText
            bottomCancelButton?.text = cancelText
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton?.visibility = View.GONE
        } else {
            confirmButton?.text = confirmText
        }
        if (TextUtils.isEmpty(contentHint)) {
            contentEditText?.visibility = View.GONE
        } else {
            contentEditText?.hint = contentHint
            contentEditText?.visibility = View.VISIBLE
        }
        if (TextUtils.isEmpty(openText)) {
            openButton?.visibility = View.GONE
        } else {
            openButton?.text = openText
        }
        if (TextUtils.isEmpty(copyText)) {
            copyButton?.visibility = View.GONE
        } else {
            copyButton?.text = copyText
        }
    }

    private fun isTouchOutside(context: Context, event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = window?.decorView
        // Event coordinates are relative to the window, so a touch counts as outside when it lies
        // more than the window touch slop beyond the decor view's edges. Example: with slop 16 and
        // width 600, x = 620 is outside but x = 610 is not. The decor view is asserted non-null,
        // so this throws if there is no window.
        return (x < -slop) || (y < -slop) || (x > decorView!!.width + slop) || (y > decorView.height + slop)
    }

    /**
     * A color of 0 is ignored, and the call has no effect if the views have not been looked up
     * yet.
     */
    fun setTitleTextColor(color: Int): CommonDialog {
        if (color != 0) titleView?.setTextColor(color)
        return this
    }

    fun setDescTextColor(color: Int): CommonDialog {
        if (color != 0) descView?.setTextColor(color)
        return this
    }

    fun setCancelTextColor(color: Int): CommonDialog {
        if (color != 0) cancelButton?.setTextColor(color)
        return this
    }

    fun setConfirmTextColor(color: Int): CommonDialog {
        if (color != 0) confirmButton?.setTextColor(color)
        return this
    }

    /**
     * Listener setters only store the reference, so they can be called before or after the dialog
     * is shown.
     */
    fun setCancelListener(cancelListener: CancelListener): CommonDialog {
        this.cancelListener = cancelListener
        return this
    }

    fun setConfirmListener(confirmListener: ConfirmListener): CommonDialog {
        this.confirmListener = confirmListener
        return this
    }

    fun setCopyListener(copyListener: CopyListener): CommonDialog {
        this.copyListener = copyListener
        return this
    }

    fun setOpenListener(openListener: OpenListener): CommonDialog {
        this.openListener = openListener
        return this
    }

    fun setInputListener(inputListener: InputListener): CommonDialog {
        this.inputListener = inputListener
        return this
    }

    fun setDeleteListener(deleteListener: DeleteListener): CommonDialog {
        this.deleteListener = deleteListener
        return this
    }

    fun setTouchListener(touchListener: TouchListener): CommonDialog {
        this.touchListener = touchListener
        return this
    }

    /**
     * Sets the platform's cancel-on-outside-touch flag.
     */
    fun setTouchOutsideCancelable(cancelable: Boolean): CommonDialog {
        setCanceledOnTouchOutside(cancelable)
        return this
    }

    /**
     * CancelListener, ConfirmListener and TouchListener are fun interfaces, so Kotlin lambdas can
     * be passed for them; the other listeners need object expressions.
     */
    fun interface CancelListener {
        fun onCancel()
    }

    fun interface ConfirmListener {
        fun onConfirm()
    }

    interface CopyListener {
        fun onCopy()
    }

    interface OpenListener {
        fun onOpen()
    }

    /**
     * Receives the edit field's text as a string when the confirm button is pressed in input mode.
     */
    interface InputListener {
        fun onInput(text: String?)
    }

    interface DeleteListener {
        fun onDelete()
    }

    fun interface TouchListener {
        fun onTouch()
    }
}
