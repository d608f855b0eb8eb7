/*
 * Hosts the attendance module as three pages (sign-in, statistics and personal) in a ViewPager2
 * with swiping turned off, so the radio group is the only way to change page. initView reads the
 * url extra and builds the pager, and only the sign-in fragment receives that url. listener's
 * first check selects page 0 through the pager built there. Page changes flow back into the radio
 * group and into AppState.currentTab.
 */
package com.prinenex.erpmobile.ui.activity.attendance

import adapter.HomePagerAdapter as AttendancePagerAdapter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityAttendanceBinding
import com.prinenex.erpmobile.ui.fragment.attendance.AttendanceMineFragment
import com.prinenex.erpmobile.ui.fragment.attendance.AttendanceSignFragment
import com.prinenex.erpmobile.ui.fragment.attendance.AttendanceStatisticsFragment
import com.prinenex.work.base.BaseActivity
import state.AppState

/**
 *@Description: 考勤模块
 */
class AttendanceActivity : BaseActivity() {

    /**
     * Endpoint text passed to the sign-in page; a missing "url" extra becomes the text "null"
     * through toString.
     */
    private var url: String = ""

    private lateinit var binding: ActivityAttendanceBinding
    override fun getLayoutView(): View {
        binding = ActivityAttendanceBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attendance
    }

    override fun initData() {

    }

    override fun initView() {
        url = intent.getStringExtra("url").toString()
        //viewpager2初始化
        initPager()
    }

    override fun listener() {

        // Maps each radio button to a fixed page index, and smoothScroll false jumps without
        // animation. These indices must match the order the fragments are added in initPager.
        binding.attendanceRadioGroup.setOnCheckedChangeListener { v, checkedId ->
            when (checkedId) {
                R.id.btn_attendance_sign -> {
                    binding.attendanceViewpager.setCurrentItem(0, false)
                }

                R.id.btn_attendance_statistics -> {
                    binding.attendanceViewpager.setCurrentItem(1, false)
                }

                R.id.btn_attendance_mine -> {
                    binding.attendanceViewpager.setCurrentItem(2, false)
                }
            }
        }

        // Selects the sign-in tab at start, which fires the listener above and shows page 0.
        binding.attendanceRadioGroup.check(R.id.btn_attendance_sign)

    }
    private fun initPager() {
        val fragments: ArrayList<Fragment> = ArrayList()
        fragments.add(AttendanceSignFragment.newInstance(url))//签到
        fragments.add(AttendanceStatisticsFragment.newInstance())//统计
        fragments.add(AttendanceMineFragment.newInstance()) //我的
        val attendancePagerAdapter = AttendancePagerAdapter(
            this,
            fragments
        )
        binding.attendanceViewpager.adapter = attendancePagerAdapter
        // Swiping is disabled, so pages change only through the radio group.
        binding.attendanceViewpager.isUserInputEnabled = false
        binding.attendanceViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Records the page globally and re-syncs the radio group. RadioGroup ignores a check
            // of the id that is already checked, so this does not loop back into the listener.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                AppState.currentTab = position
                checkTabForPage(position, false)
            }
        })
    }

    /**
     * Inverse of the radio listener, from page index to button id. Any position outside 0–2 leaves
     * the selection unchanged.
     */
    fun checkTabForPage(position: Int, fromUser: Boolean) {
        when (position) {
            0 -> binding.attendanceRadioGroup.check(R.id.btn_attendance_sign)//签到
            1 -> binding.attendanceRadioGroup.check(R.id.btn_attendance_statistics)//统计
            2 -> binding.attendanceRadioGroup.check(R.id.btn_attendance_mine)//我的
        }
    }

}
