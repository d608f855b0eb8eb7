/*
 * A settings-style row inflates its layout into itself. The row has a title, right-hand content
 * text, a leading icon, a trailing end icon or switch, a divider, a data panel and a notice line.
 * Most setters return this, so a row can be set up in one chain. Each change of the switch's
 * checked state, whether from a tap or from setSelect, goes to the SwitchListener given to
 * setSwitchInterface, along with this row.
 */
package com.prinenex.widget

import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.callback.SwitchListener

class TextBoxView : FrameLayout {
    /**
     * inflate with this as the root returns this view itself, so the lookups below search its own
     * children.
     */
    private var rootView: View

    private lateinit var titleText: TextView
    private lateinit var noticeText: TextView
    private lateinit var contentText: TextView
    private lateinit var endIcon: ImageView
    private lateinit var dividerLine: View
    private lateinit var dataPanel: LinearLayout
    private lateinit var switchBox: SwitchCompat
    private lateinit var icon: ImageView
    private var dataValue: String = ""
    private var switchListener: SwitchListener? = null


    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_date_box_view, this)
        titleText = rootView.findViewById<TextView>(R.id.dataBoxViewTitle)
        noticeText = rootView.findViewById<TextView>(R.id.tvNoticeMsg)
        contentText = rootView.findViewById<TextView>(R.id.dataBoxViewContent)
        endIcon = rootView.findViewById<ImageView>(R.id.dataBoxViewEnd)
        dividerLine = rootView.findViewById<View>(R.id.dataBoxViewLine)
        dataPanel = rootView.findViewById<LinearLayout>(R.id.ll_data)
        switchBox = rootView.findViewById<SwitchCompat>(R.id.switch_databox)
        icon = rootView.findViewById<ImageView>(R.id.iv_data)

        dataValue = ""

        // Changes made before setSwitchInterface are not reported, because switchListener is still
        // null then.
        switchBox!!.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                switchListener?.onSwitchChanged(true, this)
            } else {
                switchListener?.onSwitchChanged(false, this)
            }
        }
    }

    // 1. 标题文字的动态设置
    fun setTitle(content: CharSequence?): TextBoxView {
        // 此处做了非空判断
        if (content != null) {
            // A null title leaves the current text in place rather than clearing it.
            titleText.setText(content)
        }
        return this
    }


    // 2. 内容文字的动态设置
    fun setRightText(content: String?): TextBoxView {
        // 此处做了非空判断
        if (content != null) {
            contentText.setText(content)
        }
        return this
    }

    // 3. 图标的动态设置。
    fun setIconResource(resource: Int): TextBoxView {
        // This sets the leading icon. The trailing end icon is changed by setImage.
        icon!!.setImageResource(resource)
        return this
    }

    // 4. 显示结束
    fun setEndVisible(visible: Boolean): TextBoxView {
        endIcon!!.setVisibility(if (visible) VISIBLE else GONE)
        return this
    }

    // 5. 显示下划线
    fun showDivider(visible: Boolean): TextBoxView {
        dividerLine!!.setVisibility(if (visible) VISIBLE else GONE)
        return this
    }

    // 6. 设置内容颜色
    fun setContentColor(color: Int): TextBoxView {
        contentText!!.setTextColor(color)
        return this
    }

    // 7. 显示面板
    fun setPanelVisible(visible: Boolean): TextBoxView {
        dataPanel!!.setVisibility(if (visible) VISIBLE else GONE)
        return this
    }

    // 8. 显示与否
    fun showIcon(visible: Boolean): TextBoxView {
        icon!!.setVisibility(if (visible) VISIBLE else GONE)
        return this
    }

    // 9. 使用switch开关
    fun showSwitch(isShown: Boolean): TextBoxView {
        // The switch and the end icon exclude each other: showing one hides the other.
        if (isShown) {
            switchBox.setVisibility(VISIBLE)
            endIcon!!.setVisibility(GONE)
        } else {
            switchBox.setVisibility(GONE)
            endIcon!!.setVisibility(VISIBLE)
        }
        return this
    }

    // 10. 设置分割线显示与否，不显示时使用INVISIBLE保留占位
    fun setDividerHidden(isHidden: Boolean): TextBoxView {
        dividerLine!!.setVisibility(if (isHidden) INVISIBLE else VISIBLE)
        return this
    }

    // 11. 设置数据长度的限制
    fun setMaxLength(length: Int) {
        // This replaces every filter on contentText with one length limit. The limit applies to
        // text set afterwards through setText; text already shown is not cut.
        contentText!!.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(length)))
    }

    fun setNoticeText(msg: String) {
        // An empty message hides the line instead of leaving a blank gap.
        if (TextUtils.isEmpty(msg)) {
            noticeText.setVisibility(GONE)
        } else {
            noticeText.setVisibility(VISIBLE)
            noticeText.setText(msg)
        }
    }

    fun getSelect(): Boolean {
        return switchBox!!.isChecked
    }

    fun setSelect(select: Boolean) {
        // Changing the value fires the checked-change listener set in the constructor, so
        // switchListener also hears changes made in code. Setting the same value again fires
        // nothing.
        switchBox!!.isChecked = select
    }

    fun setSwitchInterface(switchFace: SwitchListener) {
        switchListener = switchFace
    }

    /**
     * This colors the last highlightText.length characters of text without checking that they
     * equal highlightText. For example, "Total 12" with "12" puts the span over indices 6 to 8.
     * color goes through Color.parseColor, for example "#FF0000". The result replaces the title.
     */
    fun highlightKeywords(text: String, highlightText: String, color: String): TextBoxView {
        val highlightColor = ForegroundColorSpan(Color.parseColor(color))
        val builder = SpannableStringBuilder(text)
        builder.setSpan(
            highlightColor,
            text.length - highlightText.length,
            text.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        titleText.setText(builder)
        return this
    }

    fun setImage(resId: Int) {
        // This changes the trailing end icon, not the leading icon set by setIconResource.
        endIcon.setImageDrawable(getResources().getDrawable(resId, null))
    }
}
