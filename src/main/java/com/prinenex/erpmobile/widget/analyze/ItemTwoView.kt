/*
 * Shows up to two caption-and-value tiles from a two-tile layout and reports taps on them. The
 * constructor inflates the layout, caches the views and wires a tap handler to each tile. setData
 * stores the list and fills the tiles by position, and a tap passes the tile's index and that
 * entry's url to the registered listener.
 */
package com.prinenex.erpmobile.widget.analyze

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.entity.analyze.AnalyzeBean
import com.prinenex.widget.FontAdaptionTextView
import app.util2.TextSplitter
import listener.OnItemViewClickListener

/**
 * * @Description 分析模块的双布局
 */
class ItemTwoView : FrameLayout {

    lateinit var mView: View

    /**
     * Title and value views for the two tiles; each value view shows tiptxt as it is.
     */
    lateinit var title1: TextView
    lateinit var count1: FontAdaptionTextView
    lateinit var title2: TextView
    lateinit var count2: FontAdaptionTextView


    /**
     * Holds the tile containers that receive taps; the first is tied to index 0 and the second to
     * index 1.
     */
    lateinit var item1Layout: LinearLayout
    lateinit var item2Layout: LinearLayout

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        mView = LayoutInflater.from(context).inflate(R.layout.item_analyze_2, this)

        this.title1 = mView.findViewById(R.id.tvItemTitle)
        this.count1 = mView.findViewById(R.id.tvItemCount)
        this.title2 = mView.findViewById(R.id.tvItemTitle2)
        this.count2 = mView.findViewById(R.id.tvItemCount2)


        this.item1Layout = mView.findViewById(R.id.llItem1)
        this.item2Layout = mView.findViewById(R.id.llItem2)


        item1Layout.setOnClickListener {
            data?.let { mData ->
                itemViewClickListener?.onItemViewClick(0, mData[0].url)
            }
        }
        // Tile two stays silent while the list has fewer than two entries, because getOrNull(1)
        // returns null.
        item2Layout.setOnClickListener {
            data?.let { mData ->
                mData.getOrNull(1)?.let { itemViewClickListener?.onItemViewClick(1, it.url) }
            }
        }
    }

    /**
     * 功能：设置点击事件
     */
    private var itemViewClickListener: OnItemViewClickListener? = null

    /**
     * Replaces any earlier listener; passing null stops both tiles from reporting.
     */
    fun setOnItemViewClickListener(l: OnItemViewClickListener?) {
        itemViewClickListener = l
    }

    /**
     * 功能：拆分文本，分别显示整数、小数和单位部分
     */
    fun setTextParts(str: String, vararg parts: TextView) {
        // With a split of ["7", "0", "%"] the views show "7", ".0" and " %". With ["7"] alone the
        // second and third views are cleared. parts needs at least three views.
        val split = TextSplitter.instance.split(str)
        val numericPart = split[0]
        val decimalPart = if (split.size > 1) "." + split[1] else ""
        val unitPart = if (split.size > 2) " " + split[2] else ""

        parts[0].text = numericPart
        parts[1].text = decimalPart
        parts[2].text = unitPart
    }

    /**
     * Kept for the tap handlers, which read it when tapped; it stays null until setData runs.
     */
    private var data: List<AnalyzeBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean>? = null

    /**
     * Only indices 0 and 1 reach the screen; extra entries are stored but ignored, and a one-entry
     * list leaves tile two's text unchanged.
     */
    fun setData(data: List<AnalyzeBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean>) {
        this.data = data
        for (i in data.indices) {
            val mData = data[i]
            val count = mData.tiptxt
            when (i) {
                0 -> {
                    title1.text = mData.caption
                    count1.text = count
                }
                1 -> {
                    title2.text = mData.caption
                    count2.text = count
                }
            }
        }
    }
}
