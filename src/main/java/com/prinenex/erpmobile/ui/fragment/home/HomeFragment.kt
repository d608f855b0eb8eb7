package com.prinenex.erpmobile.ui.fragment.home

import android.view.View
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentHomeBinding
import com.prinenex.work.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * First tab of the home screen (fragment_home): title bar and a pull-to-refresh page.
 */
class HomeFragment : BaseFragment() {
    private lateinit var binding: FragmentHomeBinding

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun createCustomView(): View {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.smartHome

    override fun initView(view: View?) {}

    override fun initViews() {
        binding.smartHome.setOnRefreshListener { loadData() }
    }

    override fun loadData() {
        finishRefreshing(binding.smartHome)
    }

    companion object {
        fun newInstance() = HomeFragment()
    }
}
