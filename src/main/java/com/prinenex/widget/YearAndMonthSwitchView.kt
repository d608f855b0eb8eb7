/*
 * Shows a year and month label between a back arrow and a forward arrow, with year and month (1 to
 * 12) kept as fields. An arrow click steps the month, rolls the year over, rewrites the label and
 * tells the switch listener the parsed Date along with a "-" or "+" marker. A click on the label
 * passes its text to the click listener instead. setDateText sets the fields from a string in the
 * view's own pattern, and setDateTitleText changes only the label.
 */
package com.prinenex.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class YearAndMonthSwitchView : FrameLayout, View.OnClickListener {

    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.layout_year_and_month_view, this)

    private val upArrow = rootView.findViewById<ImageView>(R.id.ivUp)
    private val nextArrow = rootView.findViewById<ImageView>(R.id.ivNext)
    private val yearMonthText = rootView.findViewById<TextView>(R.id.tvYearMonth)

    private var year: Int = 0
    private var month: Int = 0

    /**
     * The pattern used both to write the label and to parse it back, so the two must match.
     */
    private val dateFormat = "yyyy年M月"

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        upArrow.setOnClickListener(this)
        nextArrow.setOnClickListener(this)
        yearMonthText.setOnClickListener(this)

        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, while this view counts months from 1.
        month = calendar.get(Calendar.MONTH) + 1
        // No listener can be attached yet at this point, so this call only writes the starting
        // label.
        notifyDateChanged("")
    }

    /**
     * 解析日期
     */
    fun parseDate(description: String?, pattern: String): Date? {
        if (description == null) {
            return null
        }
        // With a ParsePosition, a failed parse returns null instead of throwing.
        val pos = ParsePosition(0)
        val simpleDateFormat = SimpleDateFormat(pattern)
        return simpleDateFormat.parse(description, pos)
    }

    private var switchListener: OnYearMonthSwitchListener? = null
    private var clickListener: OnYearMonthClickListener? = null

    interface OnYearMonthSwitchListener {
        fun onYearMonthSwitched(date: Date?, month: String)
    }

    interface OnYearMonthClickListener {
        fun onYearMonthClick(date: String)
    }

    /**
     * The parameter is only a marker passed to the listener: "" at start, "-" going back and "+"
     * going forward. The field is reached through this.month.
     */
    fun notifyDateChanged(month: String) {
        Log.e("YearAndMonthSwitchView", "year== $year, month== ${this.month}")
        yearMonthText.text = "${year}年${this.month}月"
        switchListener?.also {
            it.onYearMonthSwitched(parseDate(yearMonthText.text.toString(), dateFormat), month)
        }
    }

    override fun onClick(view: View?) {
        when (view) {
            upArrow -> {
                month -= 1
                // Stepping back from January gives 0, which wraps to December of the previous
                // year.
                if (month == 0) {
                    month = 12
                    year--
                }
                notifyDateChanged("-")
            }
            nextArrow -> {
                month += 1
                // Stepping past December wraps to January of the next year.
                if (month > 12) {
                    month = 1
                    year++
                }
                notifyDateChanged("+")
            }
            yearMonthText -> {
                clickListener?.also {
                    it.onYearMonthClick(yearMonthText.text.toString())
                }
            }
        }
    }

    fun setDateText(dateStr: String?) {
        dateStr?.also {
            yearMonthText.text = it
        }
        // If parsing fails, date is null and the format call throws; the catch then leaves year
        // and month as they were.
        val date = parseDate(dateStr, dateFormat)
        try {
            year = SimpleDateFormat("yyyy").format(date).toInt()
            month = SimpleDateFormat("M").format(date).toInt()
            Log.e("YearAndMonthSwitchView", "year== $year, month== $month")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDateTitleText(date: String) {
        if (TextUtils.isEmpty(date)) {
            return
        }
        yearMonthText.text = date
    }

    fun setOnYearMonthClickListener(listener: OnYearMonthClickListener?) {
        this.clickListener = listener
    }

    fun setOnYearMonthSwitchListener(listener: OnYearMonthSwitchListener?) {
        switchListener = listener
    }
}
