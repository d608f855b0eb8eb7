/*
 * Shows the analysis web page in a WebView and handles the page's bridge callbacks. loadData
 * connects a WebJavascriptInterfaceManager, with this fragment as listener, and then loads the
 * page, so it needs the binding set by createCustomView. Callbacks reload the page, toggle the
 * loading dialog, open a screen through PagerIntentManager, or log the user out to LoginActivity.
 */
package app.ui.analyze

import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.support.PagerIntentManager
import app.util.ActivityStack
import com.prinenex.erpmobile.databinding.FragmentAnalyzeChildBinding
import com.prinenex.erpmobile.ui.activity.login.LoginActivity
import com.prinenex.work.base.BaseFragment
import com.elvirex.erpmobile.R
import org.json.JSONArray
import org.json.JSONObject
import push.CountTimePushMsgManager
import v4.SpUtils
import web.bridge.AppConfig
import web.bridge.OnWebJavascriptInterface
import web.bridge.WebJavascriptInterfaceManager

class AnalyzeChildFragment : BaseFragment(), OnWebJavascriptInterface {
    companion object{
        fun createInstance(): AnalyzeChildFragment {
            return AnalyzeChildFragment()
        }
    }

    /**
     * Assigned in createCustomView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentAnalyzeChildBinding

    override fun createCustomView(): View {
        binding = FragmentAnalyzeChildBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.analyzeWeb.destroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_analyze_child
    }

    override fun initView(view: View?) {
    }

    override fun initViews() {

    }

    val url: String = "${AppConfig.BAS_URL}/view/analysis/fx.html"
    override fun loadData() {
        val manager = WebJavascriptInterfaceManager(mActivity, binding.analyzeWeb)
        manager.setOnWebJavascriptInterface(this)
        // The page reaches the bridge under the name "prineNexWeb", and callbacks come back to this
        // fragment.
        binding.analyzeWeb.addJavascriptInterface(manager, "prineNexWeb")
        // The page is loaded after the interface is added, because a WebView exposes a newly added
        // interface only from the next page load.
        binding.analyzeWeb.loadUrl(url)
    }

    fun reloadPage() {
        binding.analyzeWeb.reload()
    }

    override fun refreshIndex() {
        // Bridge callbacks arrive off the main thread, so the reload is posted to the UI thread;
        // nothing happens when mActivity is null.
        mActivity?.runOnUiThread { reloadPage() }
    }

    override fun closeWindow(windowId: String) {
    }

    override fun openWindow(windowId: String, url: String, objIndex: JSONObject) {
        PagerIntentManager.openActivity(mActivity, url, "")
    }

    override fun startLocation(params: JSONArray) {
        mActivity?.runOnUiThread { handleAnalyzeResult(params, this) }
    }

    private fun handleAnalyzeResult(params: JSONArray, self: AnalyzeChildFragment) {
        // optInt returns 0 for a missing or non-numeric entry, so ["x"] hides the dialog and ["x",
        // 1] shows it.
        if (params.optInt(1) == 1)
            self.showRequestLoading()
        else
            self.hideLoadingDialog()
    }

    override fun uploadFile(params: JSONArray) {
        try {
            params.run {
                val errorMsg = this.optString(1)
                if (!TextUtils.isEmpty(errorMsg)) {
                    this@AnalyzeChildFragment.showToast(errorMsg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The logout goes on even if the toast step throws, since that exception is only printed;
        // the session is cleared and the push timer stopped before the login screen opens in a
        // cleared task.
        SpUtils.put("session", "")
        CountTimePushMsgManager.getInstance().stop()
        val intent = Intent(mActivity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        mActivity.startActivity(intent)
        for (activity in ActivityStack.getActivitiesByName("ui.activity.login.LoginActivity")) {
            activity.finish()
        }
    }
}
