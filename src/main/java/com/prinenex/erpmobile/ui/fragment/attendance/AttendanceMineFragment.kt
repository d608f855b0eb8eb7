/*
 * Builds the attendance tab's personal page from three requests. Every destination opens in
 * BlankActivity with a report/init body. loadData gets the pending applications from
 * AttendanceReportParser. It posts the appeal path twice: first to get a viewstate, then with
 * parameters built from it. It also posts the type list. Replies are routed by URL in onSuccess
 * and onFailed, into showPending or into typeAdapter. showPending keeps the first item of each
 * list in pendingApply or pendingAppeal, and onClick reads those fields. A details tap therefore
 * does nothing until a non-empty list has arrived.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import android.content.Intent
import android.view.View
import app.api.ApiUrls
import app.api.NetworkManager
import app.support.AttendanceReportParser
import com.ax.common.bean.RequestData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentAttendanceMineBinding
import com.prinenex.erpmobile.entity.attendance.ApplyAndAppealBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.work.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**
 * 我的: the attendance tab's own page. The applications and appeals waiting for the user's approval
 * (their count and the latest one), the application types to apply for (rvApply), and the user's
 * own applications, appeals and position reports; each opens as the server's page.
 */
class AttendanceMineFragment : BaseFragment() {
    companion object {
        fun newInstance(): AttendanceMineFragment {
            return AttendanceMineFragment()
        }
    }

    private lateinit var binding: FragmentAttendanceMineBinding
    private lateinit var typeAdapter: BaseQuickAdapter<JSONObject, BaseViewHolder>
    /**
     * First pending application from the latest reply, or null when there is none; its details row
     * opens url + id.
     */
    private var pendingApply: ApplyAndAppealBean? = null
    /**
     * First pending appeal from the latest reply, or null; filled from parseAppeals, so its url is
     * always the dispose-complaint path.
     */
    private var pendingAppeal: ApplyAndAppealBean? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_attendance_mine
    }

    override fun createCustomView(): View {
        binding = FragmentAttendanceMineBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.attendanceMineSmart

    override fun initView(view: View?) {
        // Both pending sections start at a count of 0 with their details rows hidden, until a
        // reply fills them.
        showPending(null, true)
        showPending(null, false)
    }

    override fun initViews() {
        bindClick(binding.btnPendingApply)
        bindClick(binding.btnPendingAppeal)
        bindClick(binding.clPendingApplyDetails)
        bindClick(binding.clPendingAppealDetails)
        bindClick(binding.tvApply)
        bindClick(binding.clApplyRecode)
        bindClick(binding.clAppealRecode)
        bindClick(binding.clReportRecode)
        // Pull-to-refresh reruns all three requests, each replacing what it shows.
        binding.attendanceMineSmart.setOnRefreshListener { loadData() }
        // Each item is a raw JSON object from the type list. Only its title is shown here; its id
        // goes to the application page as ApplyType.
        typeAdapter = object : BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.adapter_item_attendance_apply) {
            override fun convert(holder: BaseViewHolder, item: JSONObject) {
                holder.setText(R.id.tvItemNva, item.optString("title"))
            }
        }
        // An application type opens the application page with that type.
        typeAdapter.setOnItemClickListener { _, _, position ->
            openPage(ApiUrls.addApplyPath, RequestData("ApplyType", typeAdapter.getItem(position).optString("id")))
        }
        binding.rvApply.adapter = typeAdapter
    }

    override fun loadData() {
        // The parser's listener result goes straight to showPending. isAdded skips the update once
        // the fragment is no longer attached to its activity.
        AttendanceReportParser().fetchReport(ApiUrls.applyMyProcessPath, object : AttendanceReportParser.ParseResultListener {
            override fun onResult(data: ArrayList<ApplyAndAppealBean>?) {
                if (isAdded) showPending(data, true)
            }
        })
        // Appeals come in two steps as well: the viewstate (onSuccess), then the rows (onFailed).
        NetworkManager.getInstance().postDatas(ApiUrls.timeTrackingMyProcessPath, null, this)
        // The type list has no second step; its JSON reply is handled in onFailed.
        NetworkManager.getInstance().postDatas(ApiUrls.attendanceTypeListPath, null, this)
    }

    override fun onSuccess(url: String?, result: String?, tag: String?) {
        super.onSuccess(url, result, tag)
        // Only the first appeal reply is handled here. It reads body.report.viewstate and posts
        // the same URL again with parameters built from it. A reply without those keys throws and
        // is only printed, so the appeal count keeps its previous value.
        if (url == ApiUrls.timeTrackingMyProcessPath) {
            try {
                val viewState = JSONObject(result!!).getJSONObject("body").getJSONObject("report").optString("viewstate")
                NetworkManager.getInstance().postDatas(url, AttendanceReportParser().buildRequestParams(viewState), this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onFailed(url: String?, errorCode: Int, msg: String?) {
        super.onFailed(url, errorCode, msg)
        // Only a message that starts with '{' is parsed; a null or plain-text message stops here
        // after the base class has handled it.
        if (msg == null || !msg.startsWith("{")) return
        try {
            val json = JSONObject(msg)
            when (url) {
                ApiUrls.timeTrackingMyProcessPath -> showPending(parseAppeals(json), false)
                ApiUrls.attendanceTypeListPath -> {
                    // data must be an array of objects. The whole list is replaced, so a type
                    // missing from the reply disappears.
                    val types = json.getJSONArray("data")
                    typeAdapter.setList((0 until types.length()).map { types.getJSONObject(it) })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Appeal rows by their header dbnames: ID, AppealType, UserName, CreateDate, ShouldTime, StatusTxt. */
    private fun parseAppeals(json: JSONObject): ArrayList<ApplyAndAppealBean> {
        val headers = json.getJSONArray("headers")
        val column = HashMap<String, Int>()
        // Maps each header's dbname to its column index, so cells are read by name whatever the
        // column order. If two headers share a dbname, the later index wins.
        for (i in 0 until headers.length()) column[headers.getJSONObject(i).optString("dbname")] = i
        val rows = json.getJSONArray("rows")
        val list = ArrayList<ApplyAndAppealBean>()
        for (i in 0 until rows.length()) {
            val row = rows.getJSONArray(i)
            // A name missing from the headers, or an index past the end of the row, gives an empty
            // string instead of failing.
            val cell = { name: String -> column[name]?.let { row.opt(it)?.toString() } ?: "" }
            val bean = ApplyAndAppealBean()
            bean.id = cell("ID")
            bean.applyType = cell("AppealType")
            bean.applyName = cell("UserName")
            bean.applyStartTime = cell("CreateDate")
            bean.applyEndTime = cell("ShouldTime")
            bean.applyState = cell("StatusTxt")
            // Every appeal opens the dispose-complaint page; onClick appends the bean's id to this
            // path.
            bean.url = ApiUrls.disposeComplaintPath
            list.add(bean)
        }
        return list
    }

    /** The count of pending applications (apply) or appeals, and the latest one when there is any. */
    private fun showPending(list: List<ApplyAndAppealBean>?, apply: Boolean) {
        val first = list?.firstOrNull()
        // Only the first item is kept for the details tap. For example, with three pending items
        // the count shows 3 and the row shows item 0.
        if (apply) pendingApply = first else pendingAppeal = first
        val num = if (apply) binding.tvPendingApplyNum else binding.tvPendingAppealNum
        // A null list counts as 0, the same as an empty one.
        num.text = (list?.size ?: 0).toString()
        (if (apply) binding.clPendingApplyDetails else binding.clPendingAppealDetails).visibility =
            if (first == null) View.GONE else View.VISIBLE
        // With nothing pending, the old type, user and time texts are left as they were, but their
        // row is hidden.
        if (first == null) return
        (if (apply) binding.tvPendingApplyType else binding.tvPendingAppealType).text = first.applyType
        (if (apply) binding.tvPendingApplyUser else binding.tvPendingAppealUser).text = first.applyName
        (if (apply) binding.tvPendingApplyTime else binding.tvPendingAppealTime).text =
            first.applyStartTime + " ~ " + first.applyEndTime
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // Maps the tapped view to a page URL. A details row with nothing pending, or any unlisted
        // view, returns without opening a page.
        val url = when (v) {
            binding.btnPendingApply -> ApiUrls.applyMyProcessPath
            binding.btnPendingAppeal -> ApiUrls.timeTrackingMyProcessPath
            // The URL is the bean's url with its id appended directly. For example, url U and id
            // 42 open U42.
            binding.clPendingApplyDetails -> pendingApply?.let { it.url + it.id } ?: return
            binding.clPendingAppealDetails -> pendingAppeal?.let { it.url + it.id } ?: return
            binding.tvApply -> ApiUrls.addApplyPath
            binding.clApplyRecode -> ApiUrls.applySelfPath
            binding.clAppealRecode -> ApiUrls.timeTrackingSelfPath
            binding.clReportRecode -> ApiUrls.locationReportPath
            else -> return
        }
        openPage(url)
    }

    private fun openPage(url: String, vararg extra: RequestData) {
        val intent = Intent(mActivity, BlankActivity::class.java)
        intent.putExtra("url", url)
        // Each page gets model=report and action=init first, then any extras in order. Only the
        // type list passes one (ApplyType).
        intent.putExtra("bodyArray", arrayListOf(RequestData("model", "report"), RequestData("action", "init"), *extra))
        startActivity(intent)
    }
}
