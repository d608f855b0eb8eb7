package com.prinenex.erpmobile.ui.fragment.attendance

import android.content.Intent
import android.view.View
import app.api.ApiUrls
import com.ax.common.bean.RequestData
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentAttendanceMineBinding
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.work.base.BaseFragment

/**
 * 我的: the attendance tab's own lists (applications and appeals to handle, own applications,
 * appeals and position reports), each opened as the server's page.
 */
class AttendanceMineFragment : BaseFragment() {
    companion object {
        fun newInstance(): AttendanceMineFragment {
            return AttendanceMineFragment()
        }
    }

    private lateinit var binding: FragmentAttendanceMineBinding

    override fun getLayoutId(): Int {
        return R.layout.fragment_attendance_mine
    }

    override fun createCustomView(): View {
        binding = FragmentAttendanceMineBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View?) {}

    override fun initViews() {
        bindClick(binding.btnPendingApply)
        bindClick(binding.btnPendingAppeal)
        bindClick(binding.tvApply)
        bindClick(binding.clApplyRecode)
        bindClick(binding.clAppealRecode)
        bindClick(binding.clReportRecode)
        binding.attendanceMineSmart.setOnRefreshListener { it.finishRefresh() }
    }

    override fun loadData() {}

    override fun onClick(v: View?) {
        super.onClick(v)
        val url = when (v) {
            binding.btnPendingApply -> ApiUrls.applyMyProcessPath
            binding.btnPendingAppeal -> ApiUrls.timeTrackingMyProcessPath
            binding.tvApply -> ApiUrls.addApplyPath
            binding.clApplyRecode -> ApiUrls.applySelfPath
            binding.clAppealRecode -> ApiUrls.timeTrackingSelfPath
            binding.clReportRecode -> ApiUrls.locationReportPath
            else -> return
        }
        val intent = Intent(mActivity, BlankActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("bodyArray", arrayListOf(RequestData("model", "report"), RequestData("action", "init")))
        startActivity(intent)
    }
}
