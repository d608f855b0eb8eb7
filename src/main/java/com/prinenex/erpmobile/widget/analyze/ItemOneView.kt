/*
 * Displays the first analysis entry's caption and tip text from the item_analyze_1 layout and
 * makes the whole view tappable. setData stores the list, and a tap reports index 0 with the first
 * entry's url to the listener set through setOnItemViewClickListener, if there is one.
 */
package com.prinenex.erpmobile.widget.analyze

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util2.TextSplitter
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.entity.analyze.AnalyzeBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean
import listener.OnItemViewClickListener

class ItemOneView : FrameLayout {
    //  控件
    private val rootView: View
    private val title: TextView
    private val count: TextView
    var items: List<IcoviewBean>? = null

    //  item点击监听
    private var itemListener: OnItemViewClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // With this as the root, inflate attaches the layout and returns this view, so the click
        // listener below covers the whole widget rather than one slot.
        val inflate = LayoutInflater.from(context).inflate(R.layout.item_analyze_1, this)
        rootView = inflate
        title = rootView.findViewById(R.id.tvItemTitle)
        count = rootView.findViewById(R.id.tvItemCount)
        rootView.setOnClickListener {
            // An empty or null list ignores taps, and the safe call makes a missing listener a
            // no-op.
            if (!items.isNullOrEmpty()) {
                itemListener?.onItemViewClick(0, items!![0].url)
            }
        }
    }

    //  分隔text，分别设置
    private fun setTexts(text: String, vararg tv: TextView) {
        val texts = TextSplitter.instance.split(text)
        val txt1 = texts[0]
        val txt2 = if (texts.size > 1) ".${texts[1]}" else ""
        val txt3 = if (texts.size > 2) " ${texts[2]}" else ""
        tv[0].text = txt1
        tv[1].text = txt2
        tv[2].text = txt3
    }

    /**
     * Only index 0 is displayed, though the whole list is kept in items.
     */
    fun setData(data: MutableList<IcoviewBean>) {
        items = data
        data.forEachIndexed { index, s ->
            val strCount = s.tiptxt
            if (index == 0) {
                title.text = s.caption
                count.text = strCount
            }
        }
    }

    fun setOnItemViewClickListener(itemListener: OnItemViewClickListener?) {
        this.itemListener = itemListener
    }
}
