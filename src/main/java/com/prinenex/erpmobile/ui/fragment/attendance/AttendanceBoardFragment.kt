/*
 * Shows the attendance board web page inside the binding's `tbswb` view and lets page scripts call
 * into the app. `initView` builds a `WebJavascriptInterfaceManager` for the host activity and that
 * view, routes its callbacks back to this fragment, registers it, and loads the page.
 * `onDestroyView` undoes that setup. Because `binding` is lateinit, `createCustomView` must run
 * before `initView` or `onDestroyView` reach it.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import android.view.View

import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentTeamStatisticsBinding
import com.prinenex.work.base.BaseFragment

import web.bridge.AppConfig
import web.bridge.BaseWebJavascriptInterface
import web.bridge.OnWebJavascriptInterface
import web.bridge.WebJavascriptInterfaceManager

import org.json.JSONObject

/**
 * 考勤面板
 *
 */
class AttendanceBoardFragment : BaseFragment(), OnWebJavascriptInterface {

    private lateinit var binding: FragmentTeamStatisticsBinding

    companion object {
        fun newInstance(): AttendanceBoardFragment {
            return AttendanceBoardFragment()
        }
    }

    /**
     * Built once per fragment instance from `BASE_URL`; `initView` appends the query `z=prinenex`
     * when loading.
     */
    private val url = AppConfig.BASE_URL+"/statistic/attendance_board.html"
    /**
     * The same name is used to register and to remove the bridge, so both places stay in step
     * through this field.
     */
    private val jsInterfaceName = "prineNexWeb"

    override fun createCustomView(): View {
        binding = FragmentTeamStatisticsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_team_statistics
    }

    override fun initViews() {
    }

    override fun initView(view: View?) {
        val jsInterface: BaseWebJavascriptInterface = WebJavascriptInterfaceManager(requireActivity(), binding.tbswb)
        jsInterface.setOnWebJavascriptInterface(this)
        // The bridge is registered before loadUrl so scripts on the first page load can already
        // reach it as "prineNexWeb".
        binding.tbswb.addJavascriptInterface(jsInterface, jsInterfaceName)
        binding.tbswb.loadUrl("$url?z=prinenex")
    }

    override fun loadData() {
    }

    override fun openWindow(windowId: String, url: String, objIndex: JSONObject) {
        TODO("Not yet implemented")
    }

    override fun closeWindow(windowId: String) {
        TODO("Not yet implemented")
    }

    override fun onDestroyView() {
        // Loading is stopped and the bridge removed before `destroy`, so page scripts lose access
        // to this fragment before the view goes away.
        binding.tbswb.stopLoading()
        binding.tbswb.removeJavascriptInterface(jsInterfaceName)
        binding.tbswb.clearHistory()
        binding.tbswb.destroy()
        super.onDestroyView()
    }
}
