/*
 * Shows one user's attendance for a chosen day and month: a calendar with coloured day markers, a
 * list of clock-in records for the selected day, and a horizontal strip of leave applications and
 * appeals. Tapping a day, scrolling a month or week, the reset button, setOrd and a sticky refresh
 * event all end in loadAttendanceRecord. That method posts the record request and, when
 * needRefresh is set, restarts the application and appeal requests for the same day string. Those
 * two endpoints take two round trips: onSuccess stores the returned viewstate and posts again with
 * paging and search fields, and rows arriving in onFailed are parsed into the strip. Record
 * responses in onFailed fill the day list, its empty view and the month markers, while
 * selectedDate, currentDate and lastSelectedDate decide whether the reset button shows.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiUrls
import app.api.NetworkManager
import calendar.CalendarDay
import com.ax.common.bean.RequestData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FrgamentDaysStatisticsBinding
import com.prinenex.erpmobile.entity.attendance.ApplyAndAppealBean
import com.prinenex.erpmobile.entity.attendance.AttendanceRecodeBean
import com.prinenex.erpmobile.entity.attendance.AttendanceRecodeBean.DayRecordBean
import com.prinenex.erpmobile.entity.attendance.AttendanceRecodeBean.MonthRecordBean
import com.prinenex.erpmobile.entity.attendance.CustomIndexParerBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.widget.calendar.CalendarView
import com.prinenex.work.base.BaseFragment
import app.util2.DateUtils
import app.util2.UrlPathTrimmer
import app.util2.VersionChecker
import web.bridge.AppConfig
import com.google.gson.Gson as JsonParser
import org.json.JSONArray
import org.json.JSONObject
import picture.PictureSelectHelper
import app.util.DefaultImage
import app.util.DensityUtils
import app.util.DeviceUtils
import app.util.Logger
import app.util.StickyLiveDataBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Network results come back to this fragment because it passes itself as the callback to every
 * NetworkManager.postDatas call, and onSuccess and onFailed then tell requests apart by URL
 * substring.
 */
class DaysStatisticsFragment : BaseFragment() {
    private lateinit var binding: FrgamentDaysStatisticsBinding
    /**
     * Both application rows and time-tracking rows are appended into this one adapter, so the
     * strip mixes the two kinds.
     */
    private lateinit var stateAdapter: BaseQuickAdapter<ApplyAndAppealBean, BaseViewHolder>
    /**
     * Holds the clock-in records of the selected day and is replaced only when needRefresh is
     * true.
     */
    private lateinit var recodeAdapter: BaseQuickAdapter<DayRecordBean, BaseViewHolder>
    /**
     * First MineStatisticsFragment found in onAttach; it is handed the user name from every record
     * response and stays null when no such fragment exists.
     */
    private var listener: MineStatisticsFragment? = null
    /**
     * Today's date in dateConvertFormat, set once in initView; the reset button and
     * isDateSelectable compare against it.
     */
    private var selectedDate = ""
    /**
     * Date the calendar currently points at; whenever it differs from selectedDate the reset
     * button is shown.
     */
    private var currentDate = ""
    /**
     * Format strings from resources, filled in initView and used with year, month and day
     * arguments by the calendar listeners.
     */
    private var dateTitleFormat = ""
    private var dateConvertFormat = ""
    private val dateFormat3 = "yyyy-MM-dd"
    /**
     * Month markers from the latest record response, passed on to updateRemindDates.
     */
    private var monthRecords = ArrayList<MonthRecordBean>()
    /**
     * Viewstates from the first ApplyManagement and TimeTracking responses, stored when onSuccess
     * sends the follow-up request.
     */
    private var applyViewState = ""
    private var trackViewState = ""
    /**
     * Day string of the latest record request; it is appended as ByDate to the application and
     * appeal requests, so it must be set before they are sent.
     */
    private var selectedDay = ""
    /**
     * User id sent as the uid query parameter; while empty the record request carries no uid at
     * all.
     */
    private var uid = ""
    /**
     * True after a day tap or reset and false after a month or week scroll; it decides whether the
     * record list is replaced and the strip reloaded.
     */
    private var needRefresh = true
    /**
     * Last date chosen by tap or reset; isDateSelectable only treats earlier days as selectable
     * while this still equals selectedDate.
     */
    private var lastSelectedDate = ""
    /**
     * First id ever passed to setOrd; once uid holds a different id, the strip is emptied instead
     * of requested.
     */
    private var initialOrd = ""
    private var selectedDateText = ""
    /**
     * Starts true so that the first setOrd call only stores the id and does not trigger a second
     * load.
     */
    private var skipNextRefresh = true

    override fun createCustomView(): View {
        binding = FrgamentDaysStatisticsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.frgament_days_statistics
    }

    override fun initViews() {
        bindClick(binding.tvTimeDateReset)
        bindClick(binding.ivCloseTips)
        binding.dayCalendarView.setOnDateChangeListener(object : CalendarView.OnDateChangeListener {
            override fun onDateSelected(year: Int, month: Int, day: Int) {
                // A tapped day replaces the record list and reloads the strip, unlike a scroll.
                needRefresh = true
                currentDate = String.format(dateConvertFormat, year, month, day)
                selectedDateText = String.format(dateTitleFormat, year, month, day)
                lastSelectedDate = currentDate
                updateResetVisibility()
                binding.tvTimeDate.text = DateUtils.formatDateParts(dateTitleFormat, year, month, day)
                // The day string is built without zero padding, so month five and day three end in
                // "-5-3"; the reset path sends a padded form instead.
                loadAttendanceRecord("$year-$month-$day")
            }

            override fun onMonthChanged(isWeekView: Boolean, year: Int, month: Int, day: Int) {
                val date = DateUtils.formatDateParts(dateConvertFormat, year, month, day)
                // Scrolling only refreshes the month markers; the day list and the strip keep what
                // they showed before.
                needRefresh = false
                if (TextUtils.isEmpty(selectedDateText)) {
                    // Fills selectedDateText once from currentDate, inserting a space after the
                    // year character.
                    selectedDateText = currentDate.replace("年", "年 ")
                }
                if (currentDate != date) {
                    currentDate = date
                }
                binding.tvTimeDate.text = DateUtils.toEnglishDate(currentDate)
                updateResetVisibility()
                // When the new page still contains today under the rules of isDateSelectable, the
                // reset button is hidden again even if updateResetVisibility has just shown it.
                if (isDateSelectable(isWeekView, year, month, day)) {
                    binding.tvTimeDateReset.visibility = View.GONE
                }
                // Sends only year and month, so the server answers for the whole page while the
                // day list stays untouched.
                loadAttendanceRecord("$year-$month")
            }

        })
        val liveData =
            StickyLiveDataBus.getStickyLiveData<Any>("attendanceRecodeRefresh")
        // Any sticky post on "attendanceRecodeRefresh" reloads today's records through loadData.
        liveData.observeSticky(this, false) { loadData() }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View?) {
        // The format strings must be read before the calendar listeners use them, which is why
        // they are set at the top of initView.
        dateTitleFormat = getString(R.string.str_date_format)
        dateConvertFormat = getString(R.string.str_date_format2)
        binding.tvStatisticsEndTime.text = String.format(
            resources.getString(R.string.str_statistics_end_time),
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
        )
        val calendar: Calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, hence the month + 1 used for every formatted date below.
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val date = String.format(dateConvertFormat, year, month + 1, day)
        selectedDate = date
        lastSelectedDate = date
        currentDate = date
        binding.tvTimeDate.text = DateUtils.formatDateParts(dateTitleFormat, year, month + 1, day)
        refreshSelectedBg()
        // Navigation is bounded by a fixed first month at the lower end and December of next year
        // at the upper end.
        binding.dayCalendarView.setMinDate(2003, 1)
        binding.dayCalendarView.setMaxDate(year + 1, 12)
        updateResetVisibility()
        initStateList()
        initRecodeList()
    }

    private fun initStateList() {
        binding.rvDayState.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        stateAdapter = object : BaseQuickAdapter<ApplyAndAppealBean, BaseViewHolder>(R.layout.adapter_item_day_state) {
            override fun convert(holder: BaseViewHolder, item: ApplyAndAppealBean) {
                holder.setText(R.id.tvTypeName, item.applyType)
                    .setText(R.id.tvStateName, item.applyState)
                // With two or more entries each card is narrowed to screen width minus 112dp, 43dp
                // high with a 24dp end margin, so the next card shows at the edge; on a 360dp-wide
                // screen a card is 248dp wide. A single entry keeps the layout's own size.
                if (stateAdapter.itemCount > 1) {
                    val llAppealStateBg= holder.getView<LinearLayout>(R.id.llAppealStateBg)
                    val lp= LinearLayout.LayoutParams(DeviceUtils.getScreenWidth(context)-DensityUtils.dp2px(context,112F),
                        DensityUtils.dp2px(context,43F))
                    lp.marginEnd=DensityUtils.dp2px(context,24F)
                    llAppealStateBg.layoutParams=lp
                }

            }
        }
        binding.rvDayState.adapter = stateAdapter
        stateAdapter.setOnItemClickListener(object :OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Opens the entry's detail page: the url set in parseApplyList plus the row ID,
                // with a body naming model report and action init.
                val bean=adapter.getItem(position) as ApplyAndAppealBean
                val context: Context = requireActivity()
                val intent = Intent(context, BlankActivity::class.java)
                intent.putExtra("url", bean.url + bean.id)
                val bodyList = ArrayList<RequestData>()
                bodyList.add(RequestData("model", "report"))
                bodyList.add(RequestData("action", "init"))
                intent.putExtra("bodyArray", bodyList)
                context.startActivity(intent)
            }
        })
    }

    private fun initRecodeList() {
        recodeAdapter = object : BaseQuickAdapter<DayRecordBean, BaseViewHolder>(R.layout.adapter_item_day_recode) {
            override fun convert(holder: BaseViewHolder, item: DayRecordBean) {
                val text: String?
                val imageData = item.getImageData()
                // Rows with photos show the upload label in tvDescTime2; rows with no clock time
                // show their title and hide that label; others show the clock time.
                if (imageData != null && imageData.isNotEmpty()) {
                    holder.setVisible(R.id.tvDescTime2, true)
                        .setText(R.id.tvDescTime2, getString(R.string.str_attendance_upload))
                    text = item.clockTime
                } else if (item.clockTime == null) {
                    holder.setGone(R.id.tvDescTime2, true)
                    getString(R.string.str_not_work_day)
                    text = item.title
                } else {
                    holder.setVisible(R.id.tvDescTime2, true)
                    text = item.clockTime
                }
                holder.setText(R.id.tvDescTime, text)
                // The appeal button follows isAppeal here, but a non-empty appealbtnText below
                // hides it again and shows the status label in its place.
                holder.setGone(R.id.tvAttendanceAppeal, !item.isAppeal)
                val status: String? = item.status
                // Status is compared with localized strings: absence, late, early or both get the
                // abnormal style; normal or rest get blue; overtime gets green; any other status
                // hides the label. The label always shows the title, not the status.
                if (status == getString(R.string.str_absenteeism) || status == getString(R.string.str_be_late) || status == getString(
                        R.string.str_early_departure
                    ) || status == getString(R.string.str_be_late_and_early_departure)
                ) {
                    holder.setBackgroundResource(R.id.tvAttendanceState, R.drawable.shape_abnormal_attendance)
                        .setTextColor(
                            R.id.tvAttendanceState,
                            resources.getColor(com.prinenex.widget.R.color.color_msg_bg)
                        )
                        .setText(R.id.tvAttendanceState, item.title)
                        .setVisible(R.id.tvAttendanceState, true)
                } else if (status == getString(R.string.str_normal) || status == getString(
                        R.string.str_rest
                    )
                ) {
                    holder.setBackgroundResource(R.id.tvAttendanceState, R.drawable.shape_appeal_attendance)
                        .setTextColor(
                            R.id.tvAttendanceState,
                            resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue)
                        )
                        .setText(R.id.tvAttendanceState, item.title)
                        .setVisible(R.id.tvAttendanceState, true)
                } else if (status == getString(R.string.str_work_overtime)) {
                    holder.setBackgroundResource(R.id.tvAttendanceState, R.drawable.shape_appeal_attendance_work)
                        .setTextColor(
                            R.id.tvAttendanceState,
                            resources.getColor(com.prinenex.widget.R.color.color_green_attendance)
                        )
                        .setText(R.id.tvAttendanceState, item.title)
                        .setVisible(R.id.tvAttendanceState, true)
                } else {
                    holder.setGone(R.id.tvAttendanceState, true)
                }
                if (!TextUtils.isEmpty(item.appealbtnText)) {
                    holder.setGone(R.id.tvAttendanceAppeal, true)
                    // Only the exact processed text gets the blue style; any other appeal text is
                    // drawn grey.
                    if (item.appealbtnText == getString(R.string.str_processed)) {
                        holder.setBackgroundResource(
                            R.id.tvAttendanceAppealState,
                            R.drawable.shape_appeal_attendance_state
                        )
                            .setTextColor(
                                R.id.tvAttendanceAppealState,
                                resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue)
                            )
                    } else {
                        holder.setBackgroundResource(
                            R.id.tvAttendanceAppealState,
                            R.drawable.shape_appeal_attendance_state_2
                        )
                            .setTextColor(
                                R.id.tvAttendanceAppealState,
                                resources.getColor(com.prinenex.widget.R.color.color_border_out_gray)
                            )
                    }
                    holder.setVisible(R.id.tvAttendanceAppealState, true)
                        .setText(R.id.tvAttendanceAppealState, item.appealbtnText)
                } else {
                    holder.setGone(R.id.tvAttendanceAppealState, true)
                }
                val address: DayRecordBean.AddressBean? = item.address
                if (address != null) {
                    // The icon follows attr_type: wifi, addr and ip each show their own icon and
                    // attr_msg, while any other type only hides the icon.
                    val attrType = address.attr_type
                    when (attrType) {
                        "wifi" -> {
                            holder.setText(R.id.tvDescAddress, address.attr_msg.toString())
                            holder.setVisible(R.id.ivSignType, true)
                                .setImageResource(R.id.ivSignType, R.mipmap.icon_wifi_gray_recode)
                                .setVisible(R.id.ivSignType, true)
                        }
                        "addr" -> {
                            // An addr entry with no message shows the no-location text instead of
                            // an icon.
                            if (TextUtils.isEmpty(address.attr_msg)) {
                                holder.setGone(R.id.ivSignType, true)
                                holder.setText(R.id.tvDescAddress, getString(R.string.str_not_location))
                                // The photo list, divider and customer row below are still
                                // updated for this item.
                            } else {
                                holder.setText(
                                    R.id.tvDescAddress,
                                    address.attr_msg.toString()
                                )
                                holder.setVisible(R.id.ivSignType, true)
                                    .setImageResource(
                                        R.id.ivSignType,
                                        R.mipmap.icon_address_grey_recode
                                    )
                                    .setVisible(R.id.ivSignType, true)
                            }
                        }
                        "ip" -> {
                            holder.setText(R.id.tvDescAddress, address.attr_msg.toString())
                            holder.setVisible(R.id.ivSignType, true)
                                .setImageResource(R.id.ivSignType, R.mipmap.icon_pc_sign)
                                .setVisible(R.id.ivSignType, true)
                        }
                        else -> holder.setGone(R.id.ivSignType, true)
                    }
                } else {
                    holder.setGone(R.id.ivSignType, true)
                    holder.setText(R.id.tvDescAddress, getString(R.string.str_not_location))
                }
                val rvPhoto = holder.getView<RecyclerView>(R.id.rvPhoto)
                // A new photo adapter and layout manager are attached on every bind of a row that
                // has photos.
                if (imageData != null && imageData.isNotEmpty()) {
                    rvPhoto.visibility = View.VISIBLE
                    rvPhoto.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
                    val adapter: BaseQuickAdapter<String, BaseViewHolder> =
                        object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_attendance_photo) {
                            override fun convert(holder: BaseViewHolder, item: String) {
                                holder.setGone(R.id.ivRemove, true)
                                // Each photo URL is the local base URL plus the trimmed stored
                                // path; the remove button is hidden because this list is
                                // read-only.
                                Glide.with(mActivity).load(ApiUrls.getLocalBaseUrl() + UrlPathTrimmer.trimPath(item))
                                    .placeholder(DefaultImage.getDefaultImageRes())
                                    .into(holder.getView<ImageView>(R.id.ivImage))
                            }
                        }
                    rvPhoto.adapter = adapter
                    adapter.setNewInstance(imageData)
                    // The preview receives every photo of the row as LocalMedia with a full URL
                    // and opens at the tapped position.
                    adapter.setOnItemClickListener { clickedAdapter: BaseQuickAdapter<*, *>, _: View, position ->
                        val data = clickedAdapter.data
                        val list = ArrayList<LocalMedia>()
                        for (i in data.indices) {
                            val localMedia = LocalMedia()
                            localMedia.path = ApiUrls.getLocalBaseUrl() + UrlPathTrimmer.trimPath(data[i].toString())
                            list.add(localMedia)
                        }
                        PictureSelectHelper.getInstance()
                            .previewImages(mActivity, list, position,
                                object : PictureSelectHelper.ResultCallback {})
                    }
                } else {
                    rvPhoto.visibility = View.GONE
                }
                // The divider is hidden under the last row only, judged from the adapter's item
                // count at bind time.
                if (holder.layoutPosition + 1 == recodeAdapter.itemCount) {
                    holder.setGone(R.id.viewLineS, true)
                } else {
                    holder.setVisible(R.id.viewLineS, true)
                }
                // The customer row appears only when the version check passes and a related
                // customer has a non-empty name.
                if (VersionChecker.isVersion3213OrLater()) {
                    val relatedCustom: DayRecordBean.RelatedCustomBean? = item.getRelatedCustom()
                    if (relatedCustom != null && !TextUtils.isEmpty(relatedCustom.name)) {
                        holder.setVisible(R.id.llCustomer, true)
                            .setText(R.id.tvCustomer, relatedCustom.name)
                        val hasPower = relatedCustom.isHasPower
                        // Without permission the name is drawn grey and tapping it only shows a
                        // toast.
                        if (hasPower) {
                            holder.setTextColor(
                                R.id.tvCustomer,
                                resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue, null)
                            )
                        } else {
                            holder.setTextColor(
                                R.id.tvCustomer,
                                resources.getColor(com.elvirex.erpmobile.R.color.color_main_time_words, null)
                            )
                        }
                        holder.getView<TextView>(R.id.tvCustomer).setOnClickListener(object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                if (!hasPower) {
                                    showToast(resources.getString(R.string.str_not_details_permission))
                                    return
                                }
                                // Removes every "../" from the customer url before appending the
                                // fromPage marker.
                                val url = relatedCustom.customUrl.replace("../", "")
                                val context: Context = requireActivity()
                                val intent = Intent(context, BlankActivity::class.java)
                                intent.putExtra("url", url + "&fromPage=native")
                                context.startActivity(intent)

                            }
                        })
                    } else {
                        holder.setGone(R.id.llCustomer, true)
                    }
                } else {
                    holder.setGone(R.id.llCustomer, true)
                }
            }
        }
        binding.rvDaySignRecode.adapter = recodeAdapter
        // Only tvAttendanceAppeal is registered, so the child listener reacts to nothing else.
        recodeAdapter.addChildClickViewIds(R.id.tvAttendanceAppeal)
        recodeAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            if (view.id == R.id.tvAttendanceAppeal) {
                // The appeal form receives the record's identifying fields under dataArray,
                // whereas the strip's detail pages get a bodyArray.
                val item = adapter.getItem(position) as DayRecordBean
                val context: Context = requireActivity()
                val intent = Intent(context, BlankActivity::class.java)
                intent.putExtra("url", "SYSN/view/attendance/myattendance/AddAppeal.ashx")
                val requestDataList = ArrayList<RequestData>()
                requestDataList.add(RequestData("UID", item.UID))
                requestDataList.add(RequestData("DAY", item.DAY))
                requestDataList.add(RequestData("WEEK", item.WEEK))
                requestDataList.add(RequestData("REASONID", item.REASONID))
                requestDataList.add(RequestData("SHOULD", item.SHOULD))
                requestDataList.add(RequestData("CLOCKID", item.CLOCKID))
                requestDataList.add(RequestData("FIRST", item.FIRST))
                requestDataList.add(RequestData("LAST", item.LAST))
                requestDataList.add(RequestData("Title", item.title))
                requestDataList.add(RequestData("AppealBeginDate", item.appealBeginDate))
                requestDataList.add(RequestData("AppealEndDate", item.appealEndDate))
                requestDataList.add(RequestData("UnusualWorkType", item.unusualWorkType))
                intent.putExtra("dataArray", requestDataList)
                context.startActivity(intent)

            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Takes the first MineStatisticsFragment among the parent manager's fragments and stops
        // there.
        for (fragment in parentFragmentManager.fragments) {
            if (fragment is MineStatisticsFragment) {
                Logger.log("TAG_LX", fragment.tag)
                listener = fragment
                break
            }
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Reset returns everything to today: currentDate goes back to selectedDate, the calendar
        // selection and background move to today, and a full reload runs with needRefresh set.
        if (view == binding.tvTimeDateReset) {
            val calendar: Calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            currentDate = selectedDate
            lastSelectedDate = currentDate
            binding.tvTimeDate.text = DateUtils.formatDateParts(dateTitleFormat, year, month, day)
            binding.tvTimeDateReset.visibility = View.GONE
            binding.dayCalendarView.setSelectedDay(year, month, day)
            val dateConvert = DateUtils.toChineseDate(DateUtils.formatDateParts(dateConvertFormat, year, month, day))
            binding.dayCalendarView.setSelectedBg(DateUtils.parseDate(dateConvert, dateFormat3))
            val simpleDateFormat = SimpleDateFormat(dateFormat3)
            // The parse and format round trip zero-pads the parts, so month five and day three
            // become "-05-03".
            val dateStr = simpleDateFormat.format(simpleDateFormat.parse("$year-$month-$day"))
            needRefresh = true
            loadAttendanceRecord(dateStr)
            return
        }
        if (view == binding.ivCloseTips) {
            // Closing the tips banner only hides it; nothing is stored, so it shows again on a new
            // view.
            binding.clAttendanceTips.visibility = View.GONE
        }
    }

    private fun updateResetVisibility() {
        // Visible exactly when the shown date is not today.
        if (selectedDate != currentDate) {
            binding.tvTimeDateReset.visibility = View.VISIBLE
        } else {
            binding.tvTimeDateReset.visibility = View.GONE
        }
    }

    override fun loadData() {
        // Always loads today; the refresh event and setOrd both go through here.
        val dates = SimpleDateFormat(dateFormat3).format(System.currentTimeMillis())
        loadAttendanceRecord(dates)
    }

    private fun loadAttendanceRecord(date: String) {
        showRequestLoading()
        // Stored before anything is sent because loadApplyData and loadTimeTracking read it for
        // ByDate.
        selectedDay = date
        NetworkManager.getInstance().postDatas(
            if (!TextUtils.isEmpty(uid)) "SYSN/json/attendance/GetAttendanceRecord.ashx?date=${date}&uid=$uid"
            else "SYSN/json/attendance/GetAttendanceRecord.ashx?date=$date",
            null,
            this
        )
        // The strip is reloaded only for day taps and reset; scrolls reuse the entries already
        // shown.
        if (needRefresh) {
            refreshApplyStates()
        }
    }

    private fun refreshApplyStates() {
        // Empties the strip before the new requests, because answers are later appended with
        // addData rather than replacing the data.
        stateAdapter.data.clear()
        for (applyAndAppealBean in stateAdapter.data) {
            stateAdapter.remove(applyAndAppealBean)
        }
        stateAdapter.notifyDataSetChanged()
        // These first calls carry no params; their responses reach onSuccess, which sends the
        // follow-up requests.
        loadApplyData(
            "SYSN/view/attendance/attendancemanage/ApplyManagement.ashx?IsSelf=1&IsApprove=2",
            null
        )
        loadTimeTracking(
            "SYSN/view/attendance/attendancemanage/TimeTracking.ashx?IsSelf=1",
            null
        )
    }

    private fun loadApplyData(url: String, params: ArrayList<RequestData>?) {
        // When the viewed uid differs from the first id, the strip stays empty and no request is
        // sent; loadTimeTracking applies the same rule.
        if (!TextUtils.isEmpty(initialOrd) && initialOrd != uid) {
            stateAdapter.data.clear()
            stateAdapter.notifyDataSetChanged()
        } else {
            NetworkManager.getInstance().postDatas("$url&ByDate=$selectedDay", params, this)
        }
    }

    private fun loadTimeTracking(url: String, params: ArrayList<RequestData>?) {
        if (!TextUtils.isEmpty(initialOrd) && initialOrd != uid) {
            stateAdapter.data.clear()
            stateAdapter.notifyDataSetChanged()
        } else {
            NetworkManager.getInstance().postDatas("$url&ByDate=$selectedDay", params, this)
        }
    }

    override fun onSuccess(url: String?, response: String?, extra: String?) {
        super.onSuccess(url, response, extra)
        appendLog(url, response)
        try {
            // The viewstate comes from body.report; a response without those objects throws, lands
            // in the catch block, and no follow-up request is sent.
            val viewState = JSONObject(response!!).optJSONObject("body")
                .optJSONObject("report")
                .optString("viewstate")
            // The follow-up reuses the same endpoint with form fields from buildTrackRequest, type
            // 0 for applications and 1 for time tracking.
            if (url!!.contains("SYSN/view/attendance/attendancemanage/ApplyManagement.ashx?IsSelf=1&IsApprove=2")) {
                applyViewState = viewState
                loadApplyData("SYSN/view/attendance/attendancemanage/ApplyManagement.ashx?IsSelf=1&IsApprove=2", buildTrackRequest(viewState, 0))
            } else if (url.contains("SYSN/view/attendance/attendancemanage/TimeTracking.ashx?IsSelf=1")) {
                trackViewState = viewState
                loadTimeTracking("SYSN/view/attendance/attendancemanage/TimeTracking.ashx?IsSelf=1", buildTrackRequest(viewState, 1))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the callback form: the viewstate, the first page of up to 100 rows sorted by
     * CreateDate newest first, one empty search entry and a SearchMode attribute of 0.
     */
    private fun buildTrackRequest(viewState: String, type: Int): ArrayList<RequestData> {
        val requestDataList = ArrayList<RequestData>()
        requestDataList.add(RequestData("__msgid", "ReportCallBack"))
        requestDataList.add(RequestData("__Command", ""))
        requestDataList.add(RequestData("__ViewState", viewState))
        val lvpi = JSONObject()
        lvpi.put("selpos",0)
        lvpi.put("recordcount",0)
        lvpi.put("pagesize",100)
        lvpi.put("pageindex",1)
        lvpi.put("pagecount",0)
        requestDataList.add(RequestData("__ListViewPageInfo",lvpi.toString()))
        requestDataList.add(RequestData("__SortKey", "-CreateDate"))
        val jsonArray1= JSONArray()
        val searchObject=JSONObject()
        // Type 0 sends an empty field name and Title; type 1 names the Content field; both send an
        // empty value with type none.
        if (type==0){
            searchObject.put("n","").put("Title","")
        }else{
            searchObject.put("n","Content")
        }
        searchObject.put("v","").put("t", "none")
        jsonArray1.put(searchObject)
        requestDataList.add(RequestData("__SearchDatas",jsonArray1.toString()))

        val jsonArray2= JSONArray()
        val urlAttObject=JSONObject()
        urlAttObject.put("n","SearchMode").put("v","0").put("t", "")
        jsonArray2.put(urlAttObject)
        requestDataList.add(RequestData("__UrlAttributes", jsonArray2.toString()))
        Logger.log("TAG_ATTENDANCE",requestDataList.toString())
        return requestDataList
    }

    /**
     * Record responses and list rows are processed when they arrive here; each branch needs a
     * non-null response, a matching URL and a leading brace.
     */
    override fun onFailed(url: String?, code: Int, response: String?) {
        super.onFailed(url, code, response)
        appendLog(url, response)
        if (response != null) {
            try {
                // The record branch also requires a closing brace before Gson parsing.
                if (url!!.contains("SYSN/json/attendance/GetAttendanceRecord.ashx")
                    && response.startsWith("{")
                    && response.endsWith("}")){
                    val attendanceRecodeBean=JsonParser().fromJson(response,AttendanceRecodeBean::class.java)
                    val userName=attendanceRecodeBean.userName
                    // The user name is passed on with every record response, including month
                    // scrolls.
                    listener?.updateSwitchVisibility(userName)
                    val dateText=attendanceRecodeBean.dateText

                    val classes=attendanceRecodeBean.classes
                    // flag1 marks no class set and flag2 a rest day; each class in the loop
                    // overwrites both, so only the last class decides.
                    var flag1=false
                    var flag2=false
                    val list=arrayListOf<DayRecordBean>()
                    if (classes!=null){
                        for (clazz in classes){
                            flag1=TextUtils.isEmpty(clazz.clockTime)&&TextUtils.isEmpty(clazz.name)
                            flag2=TextUtils.isEmpty(clazz.clockTime)&& getString(R.string.str_rest)==clazz.name

                        }
                    }
                    // Only day taps and reset replace the list; month scrolls skip straight to the
                    // markers.
                    if (needRefresh) {
                        val dayRecord=attendanceRecodeBean.dayRecord
                        if (dayRecord!=null&&dayRecord.size>0){
                            // A non-empty dayRecord overrides the class flags: a first title equal
                            // to the not-set text keeps the list empty, and flag2 is cleared so
                            // the rest view only appears when dayRecord is empty.
                            flag1=dayRecord[0].title==getString(R.string.str_not_set_classes)
                            if (!flag1){
                                list.addAll(dayRecord)
                            }
                            flag2=false
                        }
                        recodeAdapter.setNewInstance(list)
                        // With no dayRecord and a last class having empty clock time and the rest
                        // name, flag2 picks the rest-day empty view; with records, the list is
                        // shown.
                        when {
                            flag1 -> {
                                recodeAdapter.setEmptyView(getViewNotData(80, false, getString(R.string.str_not_statistic_result)))
                            }
                            flag2 -> {
                                recodeAdapter.setEmptyView(getViewNotData(80, false, getString(R.string.str_rest_day),R.mipmap.icon_attendance_rest))
                            }
                            list.isEmpty() -> {
                                recodeAdapter.setEmptyView(getViewNotData(80, false, getString(R.string.str_not_statistic_result)))
                            }
                            else -> {
                                recodeAdapter.setNewInstance(list)
                            }
                        }
                    }
                    val monthRecord=attendanceRecodeBean.monthRecord
                    // The month markers are redrawn from every record response, whether or not the
                    // day list changed.
                    monthRecords = monthRecord as ArrayList<MonthRecordBean>
                    updateRemindDates(dateText,monthRecords)
                }

                // Application rows are parsed as type 0 and appended to the strip one by one.
                if (url.contains("SYSN/view/attendance/attendancemanage/ApplyManagement.ashx?IsSelf=1&IsApprove=2") && response.startsWith("{")) {
                    val parseApplyList = parseApplyList(0, response)
                    if (parseApplyList != null) {
                        val it: Iterator<ApplyAndAppealBean> = parseApplyList.iterator()
                        while (it.hasNext()) {
                            stateAdapter.addData(it.next())
                        }
                    }
                }
                // Time-tracking rows are parsed as type 1 and appended after whatever is already
                // in the strip.
                if (url.contains("SYSN/view/attendance/attendancemanage/TimeTracking.ashx?IsSelf=1") && response.startsWith("{")) {
                    val parseApplyList2 = parseApplyList(1, response)
                    if (parseApplyList2 != null) {
                        val it2: Iterator<ApplyAndAppealBean> = parseApplyList2.iterator()
                        while (it2.hasNext()) {
                            stateAdapter.addData(it2.next())
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps columns to bean fields by each header's dbname; returns null for null json or zero
     * rows, and a parse error mid-way returns the rows built so far.
     */
    private fun parseApplyList(type: Int, json: String?): ArrayList<ApplyAndAppealBean>? {
        var result: ArrayList<ApplyAndAppealBean>? = null
        if (json == null) {
            return null
        }
        val list = ArrayList<ApplyAndAppealBean>()
        try {
            val jsonObject = JSONObject(json)
            val rows = jsonObject.getJSONArray("rows")
            if (rows.length() == 0) {
                return null
            }
            val indexParer = ArrayList<CustomIndexParerBean>()
            val headers = jsonObject.getJSONArray("headers")
            // With headers ID, Remark and ApprovalStatus and type 0, the pairs become index 0 for
            // ID and index 2 for ApprovalStatus, and each row array is read at those positions.
            var index = 0
            val length = headers.length()
            while (true) {
                if (index >= length) {
                    break
                }
                val dbName = headers.getJSONObject(index).optString("dbname")
                if (type == 0) {
                    if (dbName.equals("ApprovalStatus") || dbName.equals("StartDate") || dbName.equals("ApplyType") || dbName.equals("ApplyUser") || dbName.equals("ID") || dbName.equals(
                            "EndDate"
                        )
                    ) {
                        indexParer.add(CustomIndexParerBean(index, dbName, ""))
                    }
                } else {
                    if (dbName.equals("CreateDate") || dbName.equals("AppealType") || dbName.equals("UserName") || dbName.equals("StatusTxt") || dbName.equals("ID") || dbName.equals(
                            "ShouldTime"
                        )
                    ) {
                        indexParer.add(CustomIndexParerBean(index, dbName, ""))
                    }
                }
                index++
            }
            val rowCount = rows.length()
            for (row in 0 until rowCount) {
                val rowArray = rows.getJSONArray(row)
                val applyAndAppealBean = ApplyAndAppealBean()
                val size = indexParer.size
                for (j in 0 until size) {
                    val customIndexParerBean = indexParer[j]
                    // Each cell is turned into text with toString, so a JSON null becomes the text
                    // null.
                    val value = rowArray[customIndexParerBean.index].toString()
                    if (type == 0) {
                        when (customIndexParerBean.keyName) {
                            "ApprovalStatus" -> applyAndAppealBean.applyState = value
                            "StartDate" -> applyAndAppealBean.applyStartTime = value
                            "ApplyType" -> applyAndAppealBean.applyType = value
                            "ApplyUser" -> applyAndAppealBean.applyName = value
                            "ID" -> applyAndAppealBean.id = value
                            "EndDate" -> applyAndAppealBean.applyEndTime = value
                        }
                        // The detail url is fixed per type; the strip's item click appends the row
                        // ID to it.
                        applyAndAppealBean.url = "SYSN/view/attendance/attendancemanage/AddApply.ashx?view=details&ord="
                    } else {
                        when (customIndexParerBean.keyName) {
                            "CreateDate" -> applyAndAppealBean.applyStartTime = value
                            "AppealType" -> applyAndAppealBean.applyType = value
                            "UserName" -> applyAndAppealBean.applyName = value
                            "StatusTxt" -> applyAndAppealBean.applyState = value
                            "ID" -> applyAndAppealBean.id = value
                            "ShouldTime" -> applyAndAppealBean.applyEndTime = value
                        }
                        applyAndAppealBean.url = "SYSN/view/attendance/attendancemanage/ComplaintDetail.ashx?view=details&ord="
                    }
                }
                list.add(applyAndAppealBean)
            }
            result = list
        } catch (e: Exception) {
            result = list
            e.printStackTrace()
        }
        return result
    }

    override fun onPause() {
        super.onPause()
        // Appends this fragment's logContent to AppConfig.debugData only when logState is 0.
        if (AppConfig.logState == 0) {
            AppConfig.debugData += logContent
        }
    }

    /**
     * Markers are built only when dateText contains a hyphen: abnormal gets red, normalex green
     * and normal blue, and any other txt gets no marker.
     */
    private fun updateRemindDates(dateText: String, records: List<MonthRecordBean>) {
        if (dateText.contains("-")) {
            val dates = arrayListOf<CalendarDay>()
            val colors = ArrayList<Int>()
            for (monthRecordBean in records) {
                when (monthRecordBean.txt) {
                    "abnormal" -> {
                        dates.add(parseDate(monthRecordBean.date))
                        colors.add(resources.getColor(com.prinenex.widget.R.color.color_red_attendance))
                    }

                    "normalex" -> {
                        dates.add(parseDate(monthRecordBean.date))
                        colors.add(resources.getColor(com.prinenex.widget.R.color.color_green_attendance))
                    }

                    "normal" -> {
                        dates.add(parseDate(monthRecordBean.date))
                        colors.add(resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue))
                    }
                }
            }
            // Only redraw the markers when they differ from the ones already shown
            var flag = true
            val remindDates: List<CalendarDay>? =
                binding.dayCalendarView.getListRemindDate()
            // A redraw happens when no markers are shown, the count differs, or any dateKey
            // differs at the same position; colours are not compared, so three unchanged dates
            // keep their old colours.
            if (remindDates != null && remindDates.size > 0 && remindDates.size == dates.size) {
                val size = remindDates.size
                var i = 0
                while (true) {
                    if (i >= size) {
                        flag = false
                        break
                    } else if (remindDates[i].dateKey() != dates[i].dateKey()) {
                        flag = true
                        break
                    } else {
                        i++
                    }
                }
            }
            if (flag) {
                binding.dayCalendarView.setRemindDates(dates, colors)
            }
        }
    }

    /**
     * Splits on hyphens and converts three parts; fewer parts or a non-numeric part throws.
     */
    private fun parseDate(date: String): CalendarDay {
        val parts = date.split("-")
        return CalendarDay(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
    }

    /**
     * Decides whether the scrolled-to page still counts as showing today, which hides the reset
     * button.
     */
    private fun isDateSelectable(isWeekView: Boolean, year: Int, month: Int, day: Int): Boolean {
        val calendar = Calendar.getInstance()
        val curYear = calendar[1]
        var flag = false
        val curMonth = calendar[2]
        val curDay = calendar[5]
        // Only pages in the current year and month qualify; curMonth is zero-based, hence the + 1.
        if (curYear == year && curMonth + 1 == month) {
            // In week view the page must be the current week, the day must not be later than
            // today, and the last choice must still be today.
            if (isWeekView) {
                val curWeek = calendar[4]
                val selected = Calendar.getInstance()
                selected.set(year, month - 1, day)
                if (curWeek == selected[4]) {
                    if (curDay >= day && lastSelectedDate == selectedDate) {
                        flag = true
                    }
                    return flag
                }
            } else {
                val format = SimpleDateFormat("yyyy-MM-dd")
                val today = format.parse(" $curYear-${curMonth + 1}-$curDay")
                val target = format.parse(" $year-$month-$day")
                // In month view the target must not be after today; today itself always qualifies,
                // while an earlier day qualifies only when lastSelectedDate equals selectedDate.
                if (target == today || target.before(today)) {
                    if ((!target.before(today)) || lastSelectedDate == selectedDate) {
                        flag = true
                    }
                    return flag
                }
            }
        }
        return false
    }

    private fun refreshSelectedBg(){
        // Marks selectedDate, which holds today's date, as the highlighted day.
        binding.dayCalendarView.setSelectedBg(DateUtils.parseDate(selectedDate, dateFormat3))
    }

    /**
     * Sets the user whose records are shown; the first id also becomes initialOrd.
     */
    fun setOrd(ord: String) {
        uid = ord
        if (TextUtils.isEmpty(initialOrd)) {
            initialOrd = ord
        }
        // The first call only records the id; every later call reloads today's records for the new
        // uid.
        if (skipNextRefresh) {
            skipNextRefresh = false
        } else {
            loadData()
        }
    }

    companion object {
        /**
         * Takes no arguments; all state is built in initView and by later setOrd calls.
         */
        fun newInstance(): DaysStatisticsFragment {
            return DaysStatisticsFragment()
        }
    }
}
