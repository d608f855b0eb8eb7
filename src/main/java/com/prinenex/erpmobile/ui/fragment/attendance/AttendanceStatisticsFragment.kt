/*
 * Hosts two pages, personal statistics and a team board, in a pager that ignores swipes and is
 * driven by the tab bar. loadData posts the AttendanceUserInfo request. Its reply is handled in
 * onFailed: a message starting with "{" is parsed into AttendanceUserInfoBean, the tab bar is
 * shown or hidden, and the bean goes to the personal page. MineStatisticsFragment calls
 * loadUserInfo with another id to repeat that cycle. setupPagerAndTabs must run before a reply
 * arrives, because it creates mineFragment.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import android.view.View
import androidx.fragment.app.Fragment
import adapter.HomePagerAdapter as FragmentPageAdapter
import app.api.NetworkManager
import com.google.gson.Gson as JsonConverter
import app.tab.TabItem
import app.tab.TabSelectListener
import com.ax.common.bean.RequestData
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentAttendanceStatisticsBinding
import com.prinenex.erpmobile.entity.MyCustomTabEntity
import com.prinenex.erpmobile.entity.attendance.AttendanceUserInfoBean
import com.prinenex.work.base.BaseFragment
import web.bridge.AppConfig

/**
 * 考勤统计
 */
class AttendanceStatisticsFragment : BaseFragment() {
    companion object {
        fun newInstance(): AttendanceStatisticsFragment {
            return AttendanceStatisticsFragment()
        }
    }

    private lateinit var mineFragment: MineStatisticsFragment
    private lateinit var binding: FragmentAttendanceStatisticsBinding

    override fun getLayoutId(): Int {
        return R.layout.fragment_attendance_statistics
    }

    override fun createCustomView(): View {
        binding = FragmentAttendanceStatisticsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onSuccess(code: String?, message: String?, json: String?) {
        super.onSuccess(code, message, json)
    }

    override fun onFailed(code: String?, errorCode: Int, msg: String?) {
        super.onFailed(code, errorCode, msg)
        appendLog(code, msg)
        try {
            msg?.let {
                // Only replies from the user info endpoint are treated as data; other failures
                // stop after logging.
                if ("sysn/json/officeManage/attendance/AttendanceUserInfo.ashx" == code) {
                    if (it.startsWith("{")) {
                        val bean = JsonConverter().fromJson(msg, AttendanceUserInfoBean::class.java)
                        // When the tab bar is hidden, only the personal page can be reached,
                        // because the pager does not respond to swipes.
                        if (bean.isIsShowAttendance) {
                            binding.tbStatistics.visibility = View.VISIBLE
                        } else {
                            binding.tbStatistics.visibility = View.GONE
                        }
                        // This needs setupPagerAndTabs to have run first; otherwise the
                        // uninitialized lateinit throws, and the catch below handles it.
                        mineFragment.bindUserInfo(bean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onLeftClick() {
        super.onLeftClick()
        mActivity?.finish()
    }

    override fun onPause() {
        super.onPause()
        // The log is copied into AppConfig.debugData only while statisticsTab is 1.
        if (AppConfig.statisticsTab == 1) {
            AppConfig.debugData = logContent
        }
    }

    override fun initViews() {
        binding.tbStatistics.setOnTabSelectListener(object : TabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Passing false switches the page without the scroll animation.
                binding.statisticsPager.setCurrentItem(position, false)
            }
        })
    }


    override fun initView(view: View?) {
        setupPagerAndTabs()
    }

    fun setupPagerAndTabs() {
        val pages = ArrayList<Fragment>()
        mineFragment = MineStatisticsFragment.newInstance()
        pages.add(mineFragment)
        pages.add(AttendanceBoardFragment.newInstance())
        val adapter = FragmentPageAdapter(mActivity, pages)
        binding.statisticsPager.adapter = adapter
        // With swiping off, only a tab selection can move the pager, so the pager and the tab bar
        // stay in step.
        binding.statisticsPager.isUserInputEnabled = false
        val titles = ArrayList<TabItem>()
        // The tab order must match the page order above: index 0 is the personal page and index 1
        // is the team board.
        titles.add(MyCustomTabEntity(getString(R.string.str_self_statistic)))
        titles.add(MyCustomTabEntity(getString((R.string.str_team_statistic))))
        binding.tbStatistics.setTabData(titles)
    }

    override fun loadData() {
        // Starts the user info cycle with an empty ord; the reply comes back through onFailed.
        loadUserInfo("")
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo(ord: String) {
        // ord is the only form field sent, and the reply goes to this fragment's onSuccess or
        // onFailed.
        val list = ArrayList<RequestData>()
        list.add(RequestData("ord", ord))
        NetworkManager.getInstance()
            .postDatas("sysn/json/officeManage/attendance/AttendanceUserInfo.ashx", list, this)
    }
}
