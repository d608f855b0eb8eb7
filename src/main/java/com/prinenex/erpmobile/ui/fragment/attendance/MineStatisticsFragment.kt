/*
 * Shows one employee's attendance: name, avatar, and a daily page and a monthly page in a pager
 * that ignores swipes, chosen by a radio group that also stores the choice in AppConfig.dateTab.
 * Its data comes from the enclosing AttendanceStatisticsFragment, which onAttach finds. The
 * parent's user info reply reaches bindUserInfo, which gives the user id to both child pages. A
 * value posted on the sticky "attendancePerson" bus supplies a new id, and the parent is asked to
 * reload, which starts the same cycle again. initView must run before bindUserInfo, because it
 * creates the child pages.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import adapter.HomePagerAdapter as FragmentPageAdapter
import app.api.ApiUrls
import app.util.Logger
import app.util.StickyLiveDataBus
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentMineStatisticsBinding
import com.prinenex.erpmobile.entity.attendance.AttendanceUserInfoBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.work.base.BaseFragment
import v4.SpUtils
import web.bridge.AppConfig
import org.json.JSONArray

/**
 * 个人 考勤统计
 */
class MineStatisticsFragment : BaseFragment() {
    companion object {
        fun newInstance(): MineStatisticsFragment {
            return MineStatisticsFragment()
        }
    }

    private lateinit var binding: FragmentMineStatisticsBinding
    private var daysFragment: DaysStatisticsFragment? = null
    private var monthFragment: MonthStatisticsFragment? = null
    private var parentFragment: AttendanceStatisticsFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_statistics
    }

    override fun createCustomView(): View {
        binding = FragmentMineStatisticsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent is looked up among the fragments of parentFragmentManager, not through
        // getParentFragment; parentFragment stays null if none matches.
        val pageFragments = parentFragmentManager.fragments
        pageFragments.forEach {
            if (it is AttendanceStatisticsFragment) {
                parentFragment = it
                Logger.debug("TAG_LX", it.tag)
                // forEach is inline, so this return exits onAttach and stops at the first match.
                return
            }
        }
    }

    override fun initViews() {
        binding.rgDate.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rbDays -> {
                    binding.mineStatisticsPager.setCurrentItem(0, false)
                    // The pager index and the stored dateTab use the same numbering: 0 for days
                    // and 1 for month.
                    AppConfig.dateTab = 0
                }
                R.id.rbMonth -> {
                    binding.mineStatisticsPager.setCurrentItem(1, false)
                    AppConfig.dateTab = 1
                }
            }
        }
        binding.llSwitchOther.setOnClickListener {
            val context: Context = requireActivity()
            val intent = Intent(context, BlankActivity::class.java)
            intent.putExtra(
                "url",
                "SYSN/json/attendance/GetAttendanceRecord.ashx?__sys_msgid=sdk_sys_AutoCompleteHelperURLPage&dbname=attendance&fromPage=native&isSingle=1"
            )
            context.startActivity(intent)
        }

        StickyLiveDataBus.getStickyLiveData<String>("attendancePerson")
            .observeSticky(this, false) {
                val arr = JSONArray(it)
                // The id is read from the element at index 1, so the posted array needs at least
                // two objects.
                val obj = arr.getJSONObject(1)
                val id = obj.getString("id")
                loadStatisticsFor(id)
            }
    }


    override fun initView(view: View?) {
        binding.tvStaffName.text = SpUtils.getString("user", "")
        val pages = ArrayList<Fragment>()
        daysFragment = DaysStatisticsFragment.newInstance()
        // These pages are kept in fields so bindUserInfo can reach them, and their order sets the
        // pager indices 0 and 1 that rgDate uses.
        pages.add(daysFragment!!)
        monthFragment = MonthStatisticsFragment.newInstance()
        pages.add(monthFragment!!)
        val adapter = FragmentPageAdapter(mActivity, pages)
        binding.mineStatisticsPager.adapter = adapter
        binding.mineStatisticsPager.isUserInputEnabled = false
    }

    private fun loadStatisticsFor(id: String) {
        // Does nothing when onAttach found no parent.
        parentFragment?.loadUserInfo(id)
    }

    fun bindUserInfo(bean: AttendanceUserInfoBean) {
        binding.tvStaffName.text = bean.userName
        val options = RequestOptions()
            .placeholder(R.mipmap.icon_default_avatar)
            .fallback(R.mipmap.icon_default_avatar) // 当其对应的url为null时，显示此备用图片
            .error(R.mipmap.icon_default_avatar)
        // The photos path is joined to the base URL, and the default avatar shows while loading
        // and when a load fails.
        Glide.with(mActivity).load(ApiUrls.getBaseUrl() + bean.photos).apply(options)
            .into(binding.ivAvatar)
        // Both child pages get the same user id, so they always show the same person.
        monthFragment?.setOrderId(bean.userID.toString())
        daysFragment?.setOrd(bean.userID.toString())
    }

    fun updateSwitchVisibility(userName: String) {
        // Once the switch icon has been shown, later calls return here and never hide it again.
        if (binding.ivSwitchOther.visibility == View.VISIBLE) {
            return
        }
        // For example, an empty name such as "" hides the icon and disables the switch row.
        if (TextUtils.isEmpty(userName)) {
            binding.ivSwitchOther.visibility = View.GONE
            binding.llSwitchOther.isEnabled = false
        } else {
            binding.ivSwitchOther.visibility = View.VISIBLE
            binding.llSwitchOther.isEnabled = true
        }
    }

    override fun loadData() {

    }
}
