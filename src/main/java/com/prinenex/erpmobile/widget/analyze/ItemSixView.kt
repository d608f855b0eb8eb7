/*
 * Shows up to six caption-and-value tiles from one layout and reports taps on them. The
 * constructor inflates the layout into this frame, caches the title, value and tile views, and
 * gives each tile a tap handler. setData stores the list and fills the tiles in list order. Each
 * tap handler reads that stored list at its own fixed index and passes that index and the entry's
 * url to the registered listener. Taps made before setData, or on a tile whose index has no entry,
 * call nothing.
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
 * * @Description 分析模块的六项布局
 */
class ItemSixView : FrameLayout {

    /**
     * Holds the view that inflate returns; because the layout is attached to this frame, the
     * lookups below search its inflated children.
     */
    lateinit var mView: View

    /**
     * Title and value views for tiles one to six; setData gives each value view the entry's tiptxt
     * as it is, without splitting it.
     */
    lateinit var title1: TextView
    lateinit var count1: FontAdaptionTextView
    lateinit var title2: TextView
    lateinit var count2: FontAdaptionTextView
    lateinit var title3: TextView
    lateinit var count3: FontAdaptionTextView
    lateinit var title4: TextView
    lateinit var count4: FontAdaptionTextView
    lateinit var title5: TextView
    lateinit var count5: FontAdaptionTextView
    lateinit var title6: TextView
    lateinit var count6: FontAdaptionTextView

    /**
     * Holds one tappable container per tile; the constructor binds each one to a fixed index into
     * data.
     */
    lateinit var item1Layout: LinearLayout
    lateinit var item2Layout: LinearLayout
    lateinit var item3Layout: LinearLayout
    lateinit var item4Layout: LinearLayout
    lateinit var item5Layout: LinearLayout
    lateinit var item6Layout: LinearLayout

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        mView = LayoutInflater.from(context).inflate(R.layout.item_analyze_6, this)

        this.title1 = mView.findViewById(R.id.tvItemTitle)
        this.count1 = mView.findViewById(R.id.tvItemCount)
        this.title2 = mView.findViewById(R.id.tvItemTitle2)
        this.count2 = mView.findViewById(R.id.tvItemCount2)
        this.title3 = mView.findViewById(R.id.tvItemTitle3)
        this.count3 = mView.findViewById(R.id.tvItemCount3)
        this.title4 = mView.findViewById(R.id.tvItemTitle4)
        this.count4 = mView.findViewById(R.id.tvItemCount4)
        this.title5 = mView.findViewById(R.id.tvItemTitle5)
        this.count5 = mView.findViewById(R.id.tvItemCount5)
        this.title6 = mView.findViewById(R.id.tvItemTitle6)
        this.count6 = mView.findViewById(R.id.tvItemCount6)

        this.item1Layout = mView.findViewById(R.id.llItem1)
        this.item2Layout = mView.findViewById(R.id.llItem2)
        this.item3Layout = mView.findViewById(R.id.llItem3)
        this.item4Layout = mView.findViewById(R.id.llItem4)
        this.item5Layout = mView.findViewById(R.id.llItem5)
        this.item6Layout = mView.findViewById(R.id.llItem6)

        // Each handler reads data when tapped, not when wired, so it sees the latest list passed
        // to setData; getOrNull means that with a four-entry list, tiles five and six call
        // nothing.
        item1Layout.setOnClickListener {
            data?.let { mData ->
                mData.getOrNull(0)?.let { itemViewClickListener?.onItemViewClick(0, it.url) }
            }
        }
        item2Layout.setOnClickListener {
            data?.let { mData ->
                mData.getOrNull(1)?.let { itemViewClickListener?.onItemViewClick(1, it.url) }
            }
        }
        item3Layout.setOnClickListener {
            data?.let { mData ->
                mData.getOrNull(2)?.let { itemViewClickListener?.onItemViewClick(2, it.url) }
            }
        }
        item4Layout.setOnClickListener {
            data?.let { mData ->
                mData.getOrNull(3)?.let { itemViewClickListener?.onItemViewClick(3, it.url) }
            }
        }
        item5Layout.setOnClickListener {
            data?.let { mData ->
                mData.getOrNull(4)?.let { itemViewClickListener?.onItemViewClick(4, it.url) }
            }
        }
        item6Layout.setOnClickListener {
            data?.let { mData ->
                mData.getOrNull(5)?.let { itemViewClickListener?.onItemViewClick(5, it.url) }
            }
        }
    }

    /**
     * 功能：设置点击事件
     */
    private var itemViewClickListener: OnItemViewClickListener? = null

    /**
     * Replaces any earlier listener; passing null stops taps from being reported, because every
     * handler calls it through a safe call.
     */
    fun setOnItemViewClickListener(l: OnItemViewClickListener?) {
        itemViewClickListener = l
    }

    /**
     * 功能：拆分文本，分别显示整数、小数和单位部分
     */
    fun setTextParts(str: String, vararg parts: TextView) {
        // The split must have at least one element: with a split of ["12", "5", "kg"] the three
        // views show "12", ".5" and " kg", and with ["12"] alone the last two get empty text.
        // parts needs at least three views, or the assignments below throw an index error.
        val split = TextSplitter.instance.split(str)
        val numericPart = split[0]
        val decimalPart = if (split.size > 1) "." + split[1] else ""
        val unitPart = if (split.size > 2) " " + split[2] else ""

        parts[0].text = numericPart
        parts[1].text = decimalPart
        parts[2].text = unitPart
    }

    /**
     * Holds the last list given to setData for the tap handlers; it stays null until the first
     * call.
     */
    private var data: List<AnalyzeBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean>? = null

    /**
     * Fills tiles by list position, so entry 0 goes to the first tile and entry 5 to the sixth.
     * Entries past index 5 are stored but never shown. Tiles without an entry are left untouched,
     * so they keep whatever text they already had.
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
                2 -> {
                    title3.text = mData.caption
                    count3.text = count
                }
                3 -> {
                    title4.text = mData.caption
                    count4.text = count
                }
                4 -> {
                    title5.text = mData.caption
                    count5.text = count
                }
                5 -> {
                    title6.text = mData.caption
                    count6.text = count
                }
            }
        }
    }
}
