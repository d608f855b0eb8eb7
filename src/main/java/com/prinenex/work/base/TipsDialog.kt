/*
 * Shows a short prompt with a title and with cancel and confirm buttons, whose texts come from the
 * secondary constructor. Cancel closes the dialog itself. Confirm leaves the dialog open and hands
 * it to the listener, so the caller decides when to close it.
 */
package com.prinenex.work.base

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.util.DensityUtils
import app.util.DeviceUtils
import web.BaseDialog

class TipsDialog(context: Activity) : BaseDialog(context) {

    private var titleView: TextView? = null
    private var cancelView: TextView? = null
    private var sureView: TextView? = null
    private var listener: ActionListener? = null
    val activity: Activity = context
    private var title: String = ""
    private var cancel: String = ""
    private var sure: String = ""

    /**
     * Empty strings keep whatever text the layout already shows, since initView only overwrites
     * non-empty values.
     */
    constructor(context: Activity, title: String, cancel: String, sure: String) : this(context) {
        this.sure = sure
        this.title = title
        this.cancel = cancel
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_tips_massage
    }

    override fun initView() {
        titleView = rootView.findViewById(R.Id.tvDialogTitle)
        cancelView = rootView.findViewById(R.Id.tvDialogCancel)
        sureView = rootView.findViewById(R.Id.tvDialogSure)
        if (sure.isNotEmpty()) sureView?.text = sure
        if (title.isNotEmpty()) titleView?.text = title
        if (cancel.isNotEmpty()) cancelView?.text = cancel

        cancelView?.setOnClickListener(this)
        sureView?.setOnClickListener(this)
    }

    override fun initListener() {
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when (view) {
            // The dialog is dismissed before onCancel runs.
            cancelView -> {
                dismiss()
                listener?.onCancel()
            }
            // Nothing dismisses here; onConfirm receives the dialog and must dismiss it if needed.
            sureView -> listener?.onConfirm(this)
        }
    }

    override fun initWindow() {
        // The width passed is the screen width less 40 dp, with centre gravity.
        setWindowLayout(DeviceUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 40f), 0, Gravity.CENTER, 0)
    }

    /**
     * Passing null clears the listener; cancel then only dismisses and confirm does nothing.
     */
    fun setActionListener(listener: ActionListener?): TipsDialog {
        this.listener = listener
        return this
    }

    interface ActionListener {
        fun onConfirm(dialog: Dialog)
        fun onCancel()
    }
}
