package com.prinenex.erpmobile.ui.fragment.message

import android.view.View
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentRemindBinding
import com.prinenex.work.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Reminder tab of the home screen (fragment_remind): pull-to-refresh page of the reminders.
 */
class RemindFragment : BaseFragment() {
    private lateinit var binding: FragmentRemindBinding

    override fun getLayoutId(): Int = R.layout.fragment_remind

    override fun createCustomView(): View {
        binding = FragmentRemindBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.remindSmart

    override fun initView(view: View?) {}

    override fun initViews() {
        binding.remindSmart.setOnRefreshListener { loadData() }
    }

    override fun loadData() {
        finishRefreshing(binding.remindSmart)
    }

    fun refreshData() {
        if (isViewCreated) loadData()
    }

    companion object {
        fun newInstance() = RemindFragment()
    }
}
