/*
 * Lays out up to four analysis entries from the item_analyze_4 layout, each slot showing an
 * entry's caption and tip text. setData keeps the list in items and writes entry N into slot N.
 * The four click handlers, installed once in the constructor, look up items and the listener only
 * when tapped. A slot reports its index and its entry's url only when both exist, so setData and
 * setOnItemViewClickListener can be called in any order.
 */
package com.prinenex.erpmobile.widget.analyze

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.util2.TextSplitter
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.entity.analyze.AnalyzeBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean
import com.prinenex.widget.FontAdaptionTextView
import listener.OnItemViewClickListener

class ItemFourView : FrameLayout {
    /**
     * Set by setData. The click handlers index into it, so a tap on slot N is ignored unless the
     * list holds at least N+1 entries.
     */
    var items: List<IcoviewBean>? = null
    //  控件
    private val rootView: View
    private val title1: TextView
    private val count1: FontAdaptionTextView
    private val title2: TextView
    private val count2: FontAdaptionTextView
    private val title3: TextView
    private val count3: FontAdaptionTextView
    private val title4: TextView
    private val count4: FontAdaptionTextView
    private val item1Layout: LinearLayout
    private val item2Layout: LinearLayout
    private val item3Layout: LinearLayout
    private val item4Layout: LinearLayout

    //  item点击监听
    private var itemListener: OnItemViewClickListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The one- and two-argument constructors delegate here with null attributes and style 0.
     * Because this is passed as the inflation root, the layout is attached immediately and
     * rootView refers to this view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_analyze_4, this)

        title1 = rootView.findViewById(R.id.tvItemTitle)
        count1 = rootView.findViewById(R.id.tvItemCount)
        title2 = rootView.findViewById(R.id.tvItemTitle2)
        count2 = rootView.findViewById(R.id.tvItemCount2)
        title3 = rootView.findViewById(R.id.tvItemTitle3)
        count3 = rootView.findViewById(R.id.tvItemCount3)
        title4 = rootView.findViewById(R.id.tvItemTitle4)
        count4 = rootView.findViewById(R.id.tvItemCount4)
        item1Layout = rootView.findViewById(R.id.llItem1)
        item2Layout = rootView.findViewById(R.id.llItem2)
        item3Layout = rootView.findViewById(R.id.llItem3)
        item4Layout = rootView.findViewById(R.id.llItem4)

        // A tap on slot N needs more than N entries and a non-null listener. With an empty list or
        // no listener, all four slots do nothing.
        item1Layout.setOnClickListener {
            if (null != items && items!!.size > 0 && itemListener != null) {
                itemListener!!.onItemViewClick(0, items!![0].url)
            }
        }
        item2Layout.setOnClickListener {
            if (null != items && items!!.size > 1 && itemListener != null) {
                itemListener!!.onItemViewClick(1, items!![1].url)
            }
        }
        item3Layout.setOnClickListener {
            if (null != items && items!!.size > 2 && itemListener != null) {
                itemListener!!.onItemViewClick(2, items!![2].url)
            }
        }
        item4Layout.setOnClickListener {
            if (null != items && items!!.size > 3 && itemListener != null) {
                itemListener!!.onItemViewClick(3, items!![3].url)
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
     * Only the first four entries are shown; any further ones are skipped. Slots beyond the new
     * list's size keep whatever text they had before, while their taps stop reporting because
     * items now has fewer entries.
     */
    fun setData(data: MutableList<IcoviewBean>) {
        items = data
        data.forEachIndexed { index, s ->
            val strCount = s.tiptxt
            when (index) {
                0 -> {
                    title1.text = s.caption
                    count1.text = strCount
                }
                1 -> {
                    title2.text = s.caption
                    count2.text = strCount
                }
                2 -> {
                    title3.text = s.caption
                    count3.text = strCount
                }
                3 -> {
                    title4.text = s.caption
                    count4.text = strCount
                }
            }
        }
    }

    /**
     * A null listener silences all slots. It takes effect for the next tap without re-registering
     * any click handler.
     */
    fun setOnItemViewClickListener(itemListener: OnItemViewClickListener?) {
        this.itemListener = itemListener
    }
}
