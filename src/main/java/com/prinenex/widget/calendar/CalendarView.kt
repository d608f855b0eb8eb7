/*
 * Wraps a MaterialCalendarView in a collapsible calendar. It starts in week mode, and tapping the
 * arrow switches to month mode and rotates the arrow to match. Date clicks and page changes from
 * the library are forwarded to one OnDateChangeListener, with the week or month flag taken from
 * expanded. Remind dates become EventSpan decorators, and the chosen day gets a
 * SelectedDayDecorator plus a HighlightDecorator. Each set of decorators is removed before its
 * replacement is added, so repeated calls do not pile them up. Months passed in and out are
 * 1-based, matching YearMonth.of and the +1 applied to Calendar.MONTH.
 */
package com.prinenex.widget.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import calendarkit.EventSpan
import calendarkit.HighlightDecorator
import calendar.CalendarDay as RemindDate
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.CalendarMode
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prinenex.widget.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth
import java.util.Calendar
import java.util.Date

class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val materialCalendar: MaterialCalendarView
    private val arrowImage: ImageView
    private val bottomLayout: ConstraintLayout
    /**
     * Set from measuredHeight in a posted runnable, so it stays 0 until the first layout pass and
     * toggleHeight called before then works from 0.
     */
    private var calendarHeight: Int = 0
    /**
     * True means month mode; init sets it to false before the first mode is committed, so the
     * initial true is never seen.
     */
    private var expanded: Boolean = true
    private var weekDaysVisible: Boolean = true
    private var selectedDate: CalendarDay? = null
    private var selectedDecorator: SelectedDayDecorator? = null
    private var highlightDecorator: HighlightDecorator? = null
    /**
     * Holds exactly the spans added by the last setRemindDates call, so the next call can remove
     * them before adding new ones.
     */
    private val remindDecorators = ArrayList<EventSpan>()

    /**
     * Copy of the dates from the last setRemindDates call, returned by getListRemindDate.
     */
    private val remindDates = ArrayList<RemindDate>()
    private var onDateChangeListener: OnDateChangeListener? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(R.layout.layout_calendar_view, this)
        materialCalendar = rootView.findViewById(R.id.calendarMaterCalendarWeek)
        arrowImage = rootView.findViewById(R.id.calendarImageView)
        bottomLayout = rootView.findViewById(R.id.clBottomLayout)

        // 隐藏顶部导航栏（年月切换）
        setTopBarVisible(false)
        // Forwards every date click, including deselection, because the selected flag is not
        // checked.
        materialCalendar.setOnDateChangedListener { widget, date, selected ->
            onDateChangeListener?.onDateSelected(
                date.year, date.month, date.day
            )
            onSelectionChanged()
        }
        materialCalendar.setOnMonthChangedListener { view, date ->
            onSelectionChanged()
            // Reports week mode as !expanded, so listeners get true while the calendar shows a
            // single week.
            onDateChangeListener?.onMonthChanged(!expanded, date.year, date.month, date.day)
        }

        arrowImage.setOnClickListener {
            toggleMode()
        }

        // 获取日历的高度
        materialCalendar.post {
            // Read inside post because measuredHeight is 0 until the view has been measured and
            // laid out.
            calendarHeight = materialCalendar.measuredHeight
        }

        // 默认显示周视图，箭头朝下
        expanded = false
        arrowImage.rotation = 0f
        // Applies week mode together with the current week-day header setting; toggleMode later
        // switches between this and MONTHS.
        materialCalendar.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).setShowWeekDays(weekDaysVisible).commit()
    }

    /**
     * A missing selection yields null and then 0, not today, because the today fallback applies
     * only when the value is exactly 0; the month and year getters follow the same pattern.
     */
    fun getCurrentDay(): Int {
        var days = materialCalendar.selectedDate?.day
        if (days == 0) {
            days = CalendarDay.today().day
        }
        return days ?: 0
    }

    fun getCurrentMonth(): Int {
        var month = materialCalendar.selectedDate?.month
        if (month == 0) {
            month = CalendarDay.today().month
        }
        return month ?: 0
    }

    fun getCurrentYear(): Int {
        var year = materialCalendar.selectedDate?.year
        if (year == 0) {
            year = CalendarDay.today().year
        }
        return year ?: 0
    }

    /**
     * Uses the displayed page (currentDate), not the selection, giving for example 2024年3月.
     */
    fun getYearsAndMonth(): String? {
        val currentDate = materialCalendar.currentDate
        return "${currentDate.year}年${currentDate.month}月"
    }

    /**
     * Changes only the calendar's height and the arrow, not the display mode, yet flips the same
     * expanded flag that toggleMode uses.
     */
    fun toggleHeight() {
        if (expanded) {
            expanded = false
            arrowImage.rotation = 0f
            // The collapsed height is a quarter of the measured height plus 8.8dp; for example,
            // 800 px at density 2 gives 200 + 18 = 218 px.
            val height = calendarHeight / 4 + dpToPx(context, 8.8f)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height
            )
            materialCalendar.layoutParams = layoutParams
        } else {
            expanded = true
            arrowImage.rotation = -180f
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, calendarHeight
            )
            materialCalendar.layoutParams = layoutParams
        }
    }

    fun setMinDate(year: Int, month: Int) {
        val minDate = CalendarDay.from(year, month, 1)
        materialCalendar.state().edit().setMinimumDate(minDate).commit()
    }

    fun setMaxDate(year: Int, month: Int) {
        // Uses the month's real length, so setMaxDate(2024, 2) caps the range at 29 February.
        val maxDate = CalendarDay.from(year, month, YearMonth.of(year, month).lengthOfMonth())
        materialCalendar.state().edit().setMaximumDate(maxDate).commit()
    }

    fun setRemindDates(remindDates: List<RemindDate>, colors: List<Int>) {
        this.remindDates.clear()
        this.remindDates.addAll(remindDates)
        // Removes the previous spans so each call replaces the markers instead of adding to them.
        for (span in remindDecorators) {
            materialCalendar.removeDecorator(span)
        }
        remindDecorators.clear()

        val eventSpans = ArrayList<EventSpan>()
        for (index in remindDates.indices) {
            val day = remindDates[index]
            val date = CalendarDay.from(day.year, day.month, day.day)
            // colors is read at the same index, so it must have at least as many entries as
            // remindDates.
            val color = colors[index]
            val eventSpan = EventSpan(
                date, color, dpToPx(context, 2f).toFloat(), dpToPx(context, 10.5f).toFloat()
            )
            eventSpans.add(eventSpan)
        }

        if (eventSpans.size > 0) {
            materialCalendar.addDecorators(eventSpans)
            remindDecorators.addAll(eventSpans)
        }
    }

    fun setTileSizeDp(tileWidthDp: Int, tileHeightDp: Int) {
        materialCalendar.setTileSize(-1)
        materialCalendar.setTileWidthDp(tileWidthDp)
        materialCalendar.setTileHeightDp(tileHeightDp)
    }

    // 切换视图模式
    fun toggleMode() {
        val ui = materialCalendar.state().edit()
        // Every toggle forces Sunday as the first day of the week.
        ui.setFirstDayOfWeek(DayOfWeek.SUNDAY)
        if (expanded) {
            expanded = false
            arrowImage.rotation = 0f
            ui.setCalendarDisplayMode(CalendarMode.WEEKS).setShowWeekDays(weekDaysVisible).commit()
        } else {
            expanded = true
            arrowImage.rotation = -180f
            ui.setCalendarDisplayMode(CalendarMode.MONTHS).setShowWeekDays(weekDaysVisible).commit()
        }
        // Called after the commit so the hook runs once the new mode is applied.
        onSelectionChanged()
    }

    // 设置选中的日期
    fun setSelectedMonth(year: Int, month: Int) {
        val curDay = getCurrentDay()
        // Keeps the selected day-of-month but clamps it to the target month, so day 31 moving to
        // April gives 30 April; with no selection, day 1 is used. Only the visible page moves and
        // the selection stays as it is.
        val date = CalendarDay.from(year, month, if (curDay == 0) 1 else minOf(curDay, YearMonth.of(year, month).lengthOfMonth()))
        materialCalendar.setCurrentDate(date, false)
    }

    // 设置选中的日期
    fun setSelectedDay(year: Int, month: Int, day: Int) {
        val date = CalendarDay.from(year, month, day)
        materialCalendar.selectedDate = date
        // Moves the visible page to the newly selected date without animation.
        materialCalendar.setCurrentDate(date, false)
    }

    // 设置选中背景
    fun setSelectedBg(drawable: Drawable) {
        // This decorator always targets today and is not stored in selectedDecorator, so
        // setSelectedBg(Date) does not remove it.
        materialCalendar.addDecorator(SelectedDayDecorator(CalendarDay.today(), drawable))
    }

    // 设置周几字样隐藏展示
    fun setWeekDaysVisible(show: Boolean) {
        weekDaysVisible = show
        materialCalendar.state().edit().setShowWeekDays(show).commit()
    }

    fun setSelectedBg(date: Date) {
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-based months used elsewhere.
        selectedDate = CalendarDay.from(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1, cal[Calendar.DAY_OF_MONTH])
        materialCalendar.selectedDate = selectedDate
        // The previous decorators are removed first so only one selected-day decorator and one
        // highlight are active.
        selectedDecorator?.let { materialCalendar.removeDecorator(it) }
        highlightDecorator?.let { materialCalendar.removeDecorator(it) }
        val dayDecorator = SelectedDayDecorator(
            selectedDate ?: CalendarDay.today(),
            resources.getDrawable(R.mipmap.img_date_select_curr, null)
        )
        val highlight = HighlightDecorator(context)
        materialCalendar.addDecorator(dayDecorator)
        materialCalendar.addDecorators(highlight)
        selectedDecorator = dayDecorator
        highlightDecorator = highlight
    }

    /**
     * Returns the internal list itself, so any changes the caller makes to it show up here until
     * the next setRemindDates.
     */
    fun getListRemindDate(): ArrayList<RemindDate>? = remindDates

    /**
     * Empty hook called after date clicks, page changes and mode toggles.
     */
    fun onSelectionChanged() {}

    interface OnDateChangeListener {
        fun onDateSelected(year: Int, month: Int, day: Int)
        fun onMonthChanged(isWeekMode: Boolean, year: Int, month: Int, day: Int)
    }

    /**
     * dp转换成px
     */
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel; for example, 2dp at density 2.75 gives 5.5 + 0.5
        // = 6 px.
        return (dp * density + 0.5f).toInt()
    }

    /**
     * px转换成dp
     */
    fun pxToDp(context: Context, px: Float): Int {
        val density = context.resources.displayMetrics.density
        return (px / density + 0.5f).toInt()
    }

    // 自定义的选中背景装饰器
    class SelectedDayDecorator(
        val today: CalendarDay, val backgroundDrawable: Drawable
    ) : DayViewDecorator {
        override fun shouldDecorate(day: CalendarDay): Boolean {
            // Matches only the single day given at construction, compared by value.
            return this.today == day
        }

        override fun decorate(view: DayViewFacade) {
            view.setBackgroundDrawable(backgroundDrawable)
        }
    }

    fun clearSelection() {
        materialCalendar.clearSelection()
    }

    // 修改日期格子的高度
    fun setTileHeightDp(tileHeightDp: Int) {
        materialCalendar.setTileHeightDp(tileHeightDp)
    }
    fun setOnDateChangeListener(listener: OnDateChangeListener) {
        this.onDateChangeListener = listener
    }
    // 显示或隐藏顶部导航栏（年月切换，左右箭头）
    fun setTopBarVisible(visible: Boolean) {
        materialCalendar.setTopbarVisible(visible)
    }

    fun invalidateDecorators() {
        materialCalendar.invalidateDecorators()
    }
}
