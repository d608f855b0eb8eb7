/*
 * Shows a month-by-month attendance summary: a paged strip of month cells, plus a list of
 * attendance totals for the chosen month, fetched from the server. After the binding is inflated,
 * initView fills the header and builds both lists, initViews wires the clicks, and loadData or
 * setOrderId start the first report request. The selectedYearMonth label is shared state: it
 * drives the month highlight, the header text, the request date and the extra passed to the detail
 * screen. The report rows arrive through the network callback and are parsed in onFailed, which
 * looks for a JSON array in the message.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ax.common.bean.RequestData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FrgamentMonthStatisticsBinding
import com.prinenex.erpmobile.entity.attendance.AttendanceMonthBean
import com.prinenex.erpmobile.entity.attendance.DateYearMonthBean
import com.prinenex.erpmobile.ui.activity.attendance.AttendanceStatisticsRecodeActivity
import com.prinenex.widget.pagergrid.PagerGridLayoutManager
import com.prinenex.work.base.BaseFragment
import app.api.NetworkManager
import app.util.Logger
import app.util2.DateUtils
import snap.PagerSnapHelper
import web.bridge.AppConfig
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

// 月份统计
class MonthStatisticsFragment : BaseFragment() {
    /**
     * First year in the month strip; every strip position is counted from January of this year.
     */
    private val startYear = 2003;
    /**
     * Set from the device clock in initView and used to find the page that holds the current
     * month.
     */
    private var currentYear = 2023;
    private var currentMonth = 1;
    /**
     * Display label from DateUtils.getLanguageYearMonth; month cells are highlighted by comparing
     * their own label with this string.
     */
    private var selectedYearMonth = "2003年 1月";
    private lateinit var pagerGridLayoutManager: PagerGridLayoutManager

    // QuickAdapter
    private lateinit var monthAdapter: BaseQuickAdapter<DateYearMonthBean, BaseViewHolder>;
    private lateinit var binding: FrgamentMonthStatisticsBinding;
    /**
     * Sent as "ord" with the report request and passed on to the detail screen.
     */
    private var orderId = ""
    private lateinit var recodeAdapter: BaseQuickAdapter<AttendanceMonthBean, BaseViewHolder>
    /**
     * Stays empty until the first report request, so setOrderId only reloads once a request has
     * already run.
     */
    private var requestMonth = ""

    override fun initView(rootView: View?) {
        // 结束时间
        binding.tvStatisticsEndTime.setText(
            String.format(
                resources.getString(R.string.str_statistics_end_time),
                SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
            )
        )

        // Initialize current date
        val calendar = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so one is added to get 1..12.
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH) + 1
        selectedYearMonth = DateUtils.getLanguageYearMonth(currentYear, currentMonth)
        binding.tvTimeDate.text = selectedYearMonth

        // List View
        this.setupMonthList()
        this.setupRecodeList()
    }

    /**
     * The binding is lateinit, so it must be inflated here before initView or any click handler
     * touches it.
     */
    override fun createCustomView(): View {
        binding = FrgamentMonthStatisticsBinding.inflate(layoutInflater)
        return binding.root
    }

    fun setOrderId(ord: String) {
        this.orderId = ord
        // Before the first request, only the id is stored and loadData sends it later.
        if (!TextUtils.isEmpty(requestMonth)) {
            loadData()
        }
    }

    // QuickAdapter
    private fun setupMonthList() {
        // 月份日期
        pagerGridLayoutManager = PagerGridLayoutManager(1, 6, 1)
        binding.rvMonth.layoutManager = pagerGridLayoutManager

        // Init adapter
        monthAdapter =
            object : BaseQuickAdapter<DateYearMonthBean, BaseViewHolder>(R.layout.adapter_item_month) {
                override fun convert(holder: BaseViewHolder, item: DateYearMonthBean) {
                    val cardSelectBg = holder.getView<CardView>(R.id.cardSelectBg)
                    val tvMonth = holder.getView<TextView>(R.id.tvMonth)
                    tvMonth.text = DateUtils.getMonthAbbr(item.month)
                    val monthText: String = DateUtils.getLanguageYearMonth(item.year, item.month)
                    // Labels are compared as strings, so the highlight only matches when both
                    // sides were built by the same DateUtils call.
                    if (monthText == selectedYearMonth) {
                        tvMonth.setTextColor(resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue))
                        tvMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    } else {
                        tvMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        tvMonth.setTextColor(resources.getColor(com.elvirex.erpmobile.R.color.color_main_words))
                    }
                }
            }

        binding.rvMonth.adapter = monthAdapter

        // 日期数据
        val arrayList = ArrayList<DateYearMonthBean>()
        // The range is inclusive and runs through next year, so the last two pages always belong
        // to the year after the current one.
        for (calendar: Int in startYear..Calendar.getInstance().get(Calendar.YEAR) + 1) {
            val months = IntArray(12)
            for (i in months.indices) {
                val year = calendar
                val month = i + 1
                val yearMonthBean = DateYearMonthBean()
                yearMonthBean.setMonth(month)
                yearMonthBean.setYear(year)
                val daysInMonth = DateUtils.getDaysInMonth(year, month)
                val list2 = ArrayList<Int?>()
                // Each bean carries its day numbers 1..n, with n taken from
                // DateUtils.getDaysInMonth.
                for (i2 in 1..daysInMonth) {
                    list2.add(Integer.valueOf(i2))
                }
                yearMonthBean.setDays(list2)
                arrayList.add(yearMonthBean)
            }
        }
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.rvMonth)
        this.monthAdapter.setNewInstance(arrayList)
        pagerGridLayoutManager.setPageListener(object : PagerGridLayoutManager.PageListener {

            override fun onPageSelected(i: Int) {
                Logger.debug("TAG_onPageSelect", "onPageSelect== " + i)

                // The list holds twelve items per year, so this division is exact; for example, 23
                // years give 276 items and 46 pages.
                val totalPageCount = monthAdapter.itemCount / 6
                val data = monthAdapter.data
                // Reads the last cell of page i only if it exists; its year becomes the header
                // text.
                if (data.size > ((i + 1) * 6) - 1) {
                    val get = data.get(6 * (i + 1) - 1).year

                    // The header text is set via post, so the update waits for the view's message
                    // queue rather than running inside the layout manager's callback.
                    binding.tvTimeDate.post {
                        if (currentYear == get && i == adjustPageIndex(totalPageCount)) {
                            binding.tvTimeDate.text = DateUtils.getLanguageYearMonth(currentYear, currentMonth)
                        } else {
                            binding.tvTimeDate.text = get.toString() + getString(R.string.str_year)
                        }
                    }
                }
                // The reset button is hidden only on the page computed for the current month.
                if (monthAdapter.itemCount > 0 && i == adjustPageIndex(totalPageCount)) {
                    // 切换到当月 tvTimeDateReset gone
                    binding.tvTimeDateReset.visibility = View.GONE
                } else {
                    // 显示当月
                    binding.tvTimeDateReset.visibility = View.VISIBLE
                }
            }

            override fun onPageScrolled(i: Int) {
                // After 100 ms this scrolls to adjustPageIndex(i), applying the same offset that
                // the other callers apply to the page count.
                if (i > 0) {
                    // 延迟滚动到当月所在页
                    binding.rvMonth.postDelayed({
                        pagerGridLayoutManager.scrollToPage(adjustPageIndex(i))
                    }, 100)
                }
            }
        })
    }

    // 根据当前月份计算当月所在页
    private fun adjustPageIndex(index: Int): Int {
        // Counting back from the last page of next year: total-1 and total-2 are next year,
        // total-3 is July–December and total-4 is January–June of the current year. With 46 pages
        // and August, the result is page 43.
        return if (currentMonth > 6) {
            index - 3
        } else {
            index - 4
        }
    }

    private fun setupRecodeList() {
        // 考勤统计结果
        recodeAdapter =
            object : BaseQuickAdapter<AttendanceMonthBean, BaseViewHolder>(R.layout.adapter_item_month_attendance_recode) {
                override fun convert(holder: BaseViewHolder, item: AttendanceMonthBean) {
                    val tvMonthOfDay = holder.getView<TextView>(R.id.tvMonthOfDay)
                    val tvAttendanceType = holder.getView<TextView>(R.id.tvAttendanceType)
                    tvAttendanceType.text = item.name
                    tvMonthOfDay.text = item.value
                    // A value of zero or less greys out both the name and the value; this assumes
                    // value parses as a number.
                    if (item.value.toDouble() <= 0) {
                        tvAttendanceType.setTextColor(
                            resources.getColor(com.prinenex.widget.R.color.color_ad)
                        )
                        tvMonthOfDay.setTextColor(
                            resources.getColor(com.prinenex.widget.R.color.color_ad)
                        )
                    } else {
                        // Only positive late, early-departure and absenteeism counts are shown in
                        // red, matched against the localized resource strings.
                        if ((item.name == getString(R.string.str_be_late))
                            || (item.name == getString(R.string.str_early_departure))
                            || (item.name == getString(R.string.str_absenteeism))
                        ) {
                            tvMonthOfDay.setTextColor(
                                resources.getColor(com.prinenex.widget.R.color.color_red2)
                            )
                        } else {
                            tvMonthOfDay.setTextColor(
                                resources.getColor(com.elvirex.erpmobile.R.color.color_main_words)
                            )
                        }
                        tvAttendanceType.setTextColor(
                            resources.getColor(com.elvirex.erpmobile.R.color.color_main_sub_words)
                        )
                    }
                }
            }
        binding.rvAttendanceRecode.adapter = recodeAdapter
    }

    override fun loadData() {
        requestMonthReport()
    }

    /**
     * notifyDataSetChanged rebinds every cell so that the highlight moves from the old month to
     * the new one.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        monthAdapter.setOnItemClickListener(OnItemClickListener { baseQuickAdapter, view, i ->
            // 处理点击事件
            val item = monthAdapter.getItem(i)
            // 更新UI
            selectedYearMonth = DateUtils.getLanguageYearMonth(item.year, item.month)
            binding.tvTimeDate.text = selectedYearMonth
            monthAdapter.notifyDataSetChanged()

            // The reset button stays visible whenever a month other than the current one is
            // chosen.
            if (selectedYearMonth == DateUtils.getLanguageYearMonth(currentYear, currentMonth)) {
                // 切换到当月 tvTimeDateReset gone
                binding.tvTimeDateReset.visibility = View.GONE
            } else {
                // 显示当月
                binding.tvTimeDateReset.visibility = View.VISIBLE
            }

            // The loading indicator is shown before the request is sent, so its closing is left to
            // the network callbacks.
            showRequestLoading()
            requestMonthReport()
        })

        bindClick(binding.tvTimeDateReset)
        bindClick(binding.tvEnterDetails)
    }

    /**
     * 获取月统计报表
     */
    private fun requestMonthReport() {
        val datas: ArrayList<RequestData> = ArrayList<RequestData>()
        datas.add(RequestData("ord", orderId))
        // On the first request only, the selection is reset to the current month and requestMonth
        // is filled in, so later calls keep whatever month the user picked.
        if (TextUtils.isEmpty(requestMonth)) {
            val calendar = Calendar.getInstance()
            this.selectedYearMonth =
                DateUtils.getLanguageYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
            this.requestMonth = this.selectedYearMonth
        }
        // The server receives a numeric form of the display label, as produced by
        // DateUtils.toNumericYearMonth.
        datas.add(RequestData("date", DateUtils.toNumericYearMonth(selectedYearMonth)))
        datas.add(RequestData("action", "report"))
        // The fragment is passed as the callback, so replies come back through onSuccess or
        // onFailed.
        NetworkManager.getInstance().postDatas(
            "sysn/json/officeManage/attendance/AttendanceMonthReport.ashx", datas,
            this
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.frgament_month_statistics
    }

    /**
     * No report handling happens here; everything is deferred to the base class.
     */
    override fun onSuccess(requestUrl: String?, jsonResult: String?, message: String?) {
        super.onSuccess(requestUrl, jsonResult, message)
    }

    override fun onFailed(requestUrl: String?, errorCode: Int, errorMessage: String?) {
        super.onFailed(requestUrl, errorCode, errorMessage)
        appendLog(requestUrl, errorMessage)
        try {
            // The reply is parsed only for the month-report URL and only when the message text
            // begins with a JSON array.
            if ("sysn/json/officeManage/attendance/AttendanceMonthReport.ashx" == requestUrl && errorMessage != null && errorMessage.startsWith(
                    "["
                )
            ) {
                val type: Type =
                    object : TypeToken<ArrayList<AttendanceMonthBean>>() {}.getType()
                val jsonParser = Gson()
                val arrayList = jsonParser.fromJson<ArrayList<AttendanceMonthBean>>(errorMessage, type)
                recodeAdapter.setNewInstance(arrayList)
                // An empty array replaces the list with a "no statistics" view; parse errors are
                // caught and only printed.
                if (arrayList.size == 0) {
                    val createNotDataView = getViewNotData(
                        0,
                        true,
                        getString(R.string.str_not_statistic_result)
                    )!!
                    recodeAdapter.setEmptyView(createNotDataView)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == binding.tvTimeDateReset) {
            // 重置当月时间
            if (monthAdapter.itemCount == 0) return
            // The same current-month page as the page listener uses is scrolled to, after which
            // the selection and highlight are reset and a new request is sent.
            val page = adjustPageIndex(monthAdapter.itemCount / 6)
            pagerGridLayoutManager.scrollToPage(page)
            selectedYearMonth = DateUtils.getLanguageYearMonth(currentYear, currentMonth)
            monthAdapter.notifyDataSetChanged()
            this.requestMonthReport()
            binding.tvTimeDateReset.visibility = View.GONE
        } else if (v == binding.tvEnterDetails) {
            // 进入详情
            val activity: Activity = mActivity
            val intent = Intent(activity, AttendanceStatisticsRecodeActivity::class.java)
            intent.putExtra("ord", this.orderId)
            // Spaces are stripped from the label before it is passed as "date"; the result comes
            // back to the activity under request code 110.
            intent.putExtra("date", selectedYearMonth.replace(" ", ""))
            activity.startActivityForResult(intent, 110)
        }
    }

    companion object {
        /**
         * No arguments are set, so the order id must come through setOrderId.
         */
        fun newInstance(): MonthStatisticsFragment {
            return MonthStatisticsFragment()
        }
    }

    override fun onPause() {
        super.onPause()
        // In log mode 1, the text gathered by appendLog is added to the shared debug data each
        // time the fragment pauses.
        if (AppConfig.logMode == 1) {
            AppConfig.debugData += logContent
        }
    }
}
