/*
 * Shows one employee's monthly attendance summary as an accordion list: each category row can open
 * a nested list of days, and tapping an abnormal day opens an appeal form. The employee id and
 * optional starting month come from the intent. The initial load, the month switcher and the
 * picker all reach requestMonthReport, which posts the month to the report endpoint with this
 * activity as callback. The report's JSON array is read in onFailed and replaces the adapter data.
 * Each row's isOpen flag drives expansion, and the click listener keeps at most one row open.
 */
package com.prinenex.erpmobile.ui.activity.attendance

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback2
import com.ax.common.bean.RequestData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityAttendanceStatisticsRecodeBinding
import com.prinenex.erpmobile.entity.attendance.AttendanceMonthBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.widget.YearAndMonthSwitchView
import com.prinenex.work.base.BaseActivity
import config.AppConfig
import app.picker.DialogManager
import app.util.Logger
import app.api.NetworkManager
import app.util2.DateUtils
import app.util2.ExpandCollapse
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 *@Description: 月度考勤记录
 */
class AttendanceStatisticsRecodeActivity : BaseActivity() {

    private lateinit var binding: ActivityAttendanceStatisticsRecodeBinding
    private lateinit var adapter: BaseQuickAdapter<AttendanceMonthBean, BaseViewHolder>
    /**
     * Month currently shown. applyYearMonth moves it, and showMonthPicker uses it as the picker's
     * initial value.
     */
    private var calendar: Calendar = Calendar.getInstance()
    /**
     * Stays 0 until the picker first opens, then holds the current year and bounds the picker's
     * range.
     */
    private var selectedYear = 0
    /**
     * Employee id sent as "ord" in the report request and as "UID" in the appeal. A missing extra
     * becomes the text "null".
     */
    private var ordId = ""
    /**
     * Either the "date" extra or, when that is empty, a "year-month" string built in initData.
     */
    private var yearMonth = ""
    override fun getLayoutView(): View {
        binding = ActivityAttendanceStatisticsRecodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance_statistics_recode
    }

    override fun initData() {
        // With no month passed in, builds "year-month" from today; Calendar.MONTH is zero-based,
        // so March gives index 2 and "2" after the +1. A passed month goes through applyYearMonth,
        // which also updates the switcher and calendar and issues its own request.
        if (TextUtils.isEmpty(yearMonth)) {
            yearMonth = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH) + 1}"
        } else {
            applyYearMonth(yearMonth)
        }
        requestMonthReport(yearMonth) // 请求月度考勤
    }

    override fun initView() {
        ordId = intent.getStringExtra("ord").toString()
        yearMonth = intent.getStringExtra("date") ?: ""

        // Parent rows show a category name with "value+unit". A row that has day entries gets its
        // own child adapter, and that adapter is rebuilt on every bind.
        adapter = object :
            BaseQuickAdapter<AttendanceMonthBean, BaseViewHolder>(
                R.layout.adapter_item_statistics_parent
            ) {
            override fun convert(holder: BaseViewHolder, item: AttendanceMonthBean) {
                holder.setText(R.id.tvParentTitle, item.name)
                holder.setText(R.id.tvParentNum, "${item.value}${item.unit}")

                val isOpen = item.isOpen // 当前内容是否打开
                val ivOpen = holder.getView<ImageView>(R.id.ivOpen)
                val rvChild = holder.getView<RecyclerView>(R.id.rvChild)
                //有子集的数据才显示专属子集的打开关闭按钮
                val isHasChildData = null != item.data && item.data.isNotEmpty()
                ivOpen.visibility = if (isHasChildData) View.VISIBLE else View.GONE
                if (isHasChildData) {
                    val childAdapter = object :
                        BaseQuickAdapter<AttendanceMonthBean.DataBean, BaseViewHolder>(
                            R.layout.adapter_item_statistics_child
                        ) {
                        override fun convert(holder: BaseViewHolder, item: AttendanceMonthBean.DataBean) {
                            holder.setText(
                                R.id.tvChildTitle,
                                "${item.dateText} (${item.weekName})"
                            )
                            holder.setText(R.id.tvChildNum, item.whenLong)

                            // Abnormal days swap the duration for the apply-type label, which is
                            // the only clickable view in the child row.
                            if (isAbnormalStatusOf(item.statusTxt)) {
                                holder.setVisible(R.id.tvChildApplyType, true)
                                holder.setGone(R.id.tvChildNum, true)
                            } else {
                                holder.setGone(R.id.tvChildApplyType, true)
                                holder.setVisible(R.id.tvChildNum, true)
                            }
                        }
                    }
                    rvChild.adapter = childAdapter
                    childAdapter.setNewInstance(item.data)

                    childAdapter.addChildClickViewIds(R.id.tvChildApplyType)
                    // Builds the appeal request from the tapped day: the employee id, the day and
                    // weekday, status, schedule and clock ids, first and last punch, and the
                    // appeal window. It opens BlankActivity with the appeal page URL and that
                    // list.
                    childAdapter.setOnItemChildClickListener { adapter, view, position ->
                        when (view.id) {
                            R.id.tvChildApplyType -> {
                                // 点击异常类型，走申诉流程
                                val bean = adapter.getItem(position) as AttendanceMonthBean.DataBean
                                val intent: Intent = Intent(
                                    this@AttendanceStatisticsRecodeActivity,
                                    BlankActivity::class.java
                                )
                                    .also {
                                        it.putExtra("url", "SYSN/view/attendance/myattendance/AddAppeal.ashx")
                                        val list: ArrayList<RequestData> = arrayListOf(
                                            RequestData("UID", ordId), RequestData("DAY", bean.dateText),
                                            RequestData("WEEK", bean.weekName), RequestData("REASONID", bean.statusID),
                                            RequestData("SHOULD", bean.timeArrangeID), RequestData("CLOCKID", bean.clockTimeID),
                                            RequestData("FIRST", bean.firstDate), RequestData("LAST", bean.lastDate),
                                            RequestData("Title", bean.statusTxt),
                                            RequestData("AppealBeginDate", bean.appealBeginDate),
                                            RequestData("AppealEndDate", bean.appealEndDate),
                                            RequestData("UnusualWorkType", bean.unusualWorkType)
                                        )
                                        it.putExtra("dataArray", list)
                                    }
                                startActivity(intent)
                            }
                        }
                    }
                }

                holder.itemView.tag = !isOpen
                // Expansion follows the bean's isOpen flag, so the expanded state is kept in the
                // data and redrawn on each bind rather than in the view. The arrow turns -90° when
                // open and 90° when closed.
                if (isOpen) {
                    ivOpen.rotation = -90f
                    ExpandCollapse.expand(rvChild)
                } else {
                    ivOpen.rotation = 90f
                    ExpandCollapse.collapse(rvChild)
                    rvChild.visibility = View.GONE
                }

                // Title is grey when there are no day entries. The number is grey in that case,
                // red when the category name itself is an abnormal status, and the main text
                // colour otherwise.
                holder.setTextColor(R.id.tvParentTitle, if (!isHasChildData) resources.getColor(com.prinenex.widget.R.color.color_ccc) else resources.getColor(com.elvirex.erpmobile.R.color.color_main_words))
                    .setTextColor(
                        R.id.tvParentNum,
                        if (!isHasChildData) resources.getColor(com.prinenex.widget.R.color.color_ccc)
                        else if (isAbnormalStatusOf(item.name)) resources.getColor(com.prinenex.widget.R.color.color_red2)
                        else resources.getColor(com.elvirex.erpmobile.R.color.color_main_words)
                    )
            }
        }
        binding.rvMonthRecode.adapter = adapter
    }

    override fun listener() {
        // Accordion toggle: the tapped row flips its isOpen and every other row is closed. The
        // whole list then redraws so convert re-applies expand or collapse. For example, tapping
        // an open row closes it and leaves none open.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = this.adapter.getItem(position) // 获取对应条目
            if (bean.data != null && bean.data.isNotEmpty()) {
                val beans = this.adapter.data
                for (i in beans.indices) {
                    if (beans[i] == bean) {
                        this.adapter.data[i].isOpen = !beans[i].isOpen
                    } else {
                        this.adapter.data[i].isOpen = false
                    }
                }
                this.adapter.notifyDataSetChanged()
            }
        }

        binding.viewYearAndMonth.setOnYearMonthSwitchListener(object : YearAndMonthSwitchView.OnYearMonthSwitchListener {
            // Formats the switched date with the same "yyyy年M月" pattern that applyYearMonth
            // parses.
            override fun onYearMonthSwitched(date: Date?, type: String) {
                val dateText = SimpleDateFormat("yyyy年M月").format(date)
                applyYearMonth(dateText)
            }

        })
        binding.viewYearAndMonth.setOnYearMonthClickListener(object : YearAndMonthSwitchView.OnYearMonthClickListener {
            override fun onYearMonthClick(date: String) {
                showMonthPicker()
            }
        })
    }

    /**
     * 请求月度考勤记录
     */
    private fun requestMonthReport(dateText: String) {
        showRequestLoading()
        val url = "sysn/json/officeManage/attendance/AttendanceMonthReport.ashx"
        val list: ArrayList<RequestData> = ArrayList<RequestData>()
        RequestData("ord", ordId).also { list.add(it) }
        RequestData("date", DateUtils.toNumericYearMonth(dateText)).also { list.add(it) }
        RequestData("action", "detail").also { list.add(it) }

        NetworkManager.getInstance().postDatas(url, list, this);
    }

    /**
     * 判断当前请假状态是否为异常状态，异常状态才可以点击并申诉
     */
    private fun isAbnormalStatusOf(statusTxt: String): Boolean {
        // Matches both the localized resource strings and the fixed Chinese forms, so server text
        // in either form counts as abnormal. This is used for the day status in child rows and the
        // category name in parent rows.
        return statusTxt == getString(R.string.str_absenteeism) ||
                statusTxt == getString(R.string.str_be_late) ||
                statusTxt == getString(R.string.str_early_departure) ||
                statusTxt == getString(R.string.str_be_late_and_early_departure) ||
                statusTxt == "旷工" || statusTxt == "迟到" ||
                statusTxt == "早退" || statusTxt == "迟到、早退"
    }

    /**
     * 显示月份选择
     */
    private fun showMonthPicker() {
        val startCalendar : Calendar = Calendar.getInstance()
        val endCalendar : Calendar = Calendar.getInstance()
        // The picker range runs from January 2003 to December of the year after selectedYear.
        startCalendar.set(2003, 0, 1)
        if (selectedYear == 0) selectedYear = endCalendar.get(Calendar.YEAR) // 默认获取当前年
        endCalendar.set(selectedYear + 1, 11, 1)

        DialogManager.getInstance().attach(this)
            .showYearMonthPicker(
                "yyyy年M月",
                getString(R.string.str_select_date), calendar, startCalendar, endCalendar,
                object : ValueCallback2<String?> {
                    // The picked text is parsed into year, month and day and rebuilt as "Y年M月"
                    // before being applied. A null value is ignored.
                    override fun onValue(value: String?) {
                        if (null != value) {
                            val selectedTime = value
                            val ymd = DateUtils.toYearMonthDay(selectedTime, "yyyy年M月")
                            applyYearMonth("${ymd[0]}年${ymd[1]}月")
                        }
                    }

                    override fun onCancel() {}
                })
    }

    /**
     * Updates the switcher's text and localized title, moves calendar to the parsed date and
     * reloads the report. A null text does nothing.
     */
    private fun applyYearMonth(dateText: String?) {
        if (null != dateText) {
            binding.viewYearAndMonth.setDateText(dateText)
            binding.viewYearAndMonth.setDateTitleText(DateUtils.getLanguageYearMonth(dateText))
            val ymd: IntArray
            // With the app language "en", the text goes through toNumericYearMonth before being
            // parsed with the same "yyyy年M月" pattern.
            ymd = if ("en" == AppConfig.getInstance().language) {
                DateUtils.toYearMonthDay(
                    DateUtils.toNumericYearMonth(dateText),
                    "yyyy年M月"
                )
            } else {
                DateUtils.toYearMonthDay(dateText, "yyyy年M月")
            }
            calendar.set(Calendar.YEAR, ymd[0])
            // ymd holds the month as 1-based, and Calendar needs it 0-based.
            calendar.set(Calendar.MONTH, ymd[1] - 1)
            calendar.set(Calendar.DAY_OF_MONTH, ymd[2])

            Logger.debug("ScheduleManagerActivity", dateText)

            // The report is requested with the dashed form of the date text.
            val dash: String = DateUtils.chineseDateToDash(dateText)
            requestMonthReport(dash)
        }
    }

    /**
     * Only delegates to the base class; this screen's report data is read in onFailed.
     */
    override fun onSuccess(pageURL: String?, msg: String?, descr: String?) {
        super.onSuccess(pageURL, msg, descr)
    }

    override fun onFailed(pageURL: String?, code: Int, msg: String?) {
        super.onFailed(pageURL, code, msg)
        try {
            when (pageURL) {
                "sysn/json/officeManage/attendance/AttendanceMonthReport.ashx" -> {
                    // A message containing "[" is treated as the report's JSON array of
                    // AttendanceMonthBean and replaces the whole list. A message without "["
                    // leaves the list unchanged.
                    if (msg != null && msg.contains("[")) {
                        val type: Type = object : TypeToken<ArrayList<AttendanceMonthBean>>() {}.type
                        val commList: ArrayList<AttendanceMonthBean> = Gson().fromJson(
                            msg,
                            type
                        )
                        adapter.setNewInstance(commList)
                        // An empty array shows the "no statistic result" view in place of rows.
                        if (commList.size == 0) {
                            val view: View = getViewNotData(
                                Gravity.NO_GRAVITY,
                                false,
                                getString(R.string.str_not_statistic_result)
                            )
                            adapter.setEmptyView(view)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or binding error is only printed, and the list stays as it was before.
            e.printStackTrace()
        }
    }
}
