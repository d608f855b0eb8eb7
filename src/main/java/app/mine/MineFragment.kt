/*
 * Shows the signed-in user's profile page: name, department and post, avatar, and a notice on the
 * PC-login row, plus rows for settings, about, PC scan login, help, feedback and a logout action.
 * The initial load, pull-to-refresh and refreshData all post a "home" model request with this
 * fragment as the callback. In the shown callbacks, the profile is bound only from onFailed, when
 * its message is a JSON object; binding also stores the source bean and info URL that later clicks
 * pass on. Logout asks for confirmation, then checkSession posts to a path taken from the stored
 * session string and clears session data and returns to login whether that post succeeds or fails.
 */
package app.mine

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ax.common.bean.RequestData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.prinenex.erpmobile.databinding.FragmentMineBinding
import com.prinenex.erpmobile.entity.mine.MineBean
import com.prinenex.erpmobile.entity.mine.MineNewBean
import com.prinenex.erpmobile.ui.activity.HomeActivity
import com.prinenex.erpmobile.ui.activity.MyWebActivity
import com.prinenex.erpmobile.ui.activity.login.LoginActivity
import com.prinenex.erpmobile.ui.activity.mine.AboutActivity
import com.prinenex.erpmobile.ui.activity.mine.LoginPCActivity
import com.prinenex.erpmobile.ui.activity.mine.MyInfoActivity
import com.prinenex.erpmobile.ui.activity.mine.SettingActivity
import com.prinenex.widget.BottomDialog
import com.prinenex.work.base.BaseFragment
import com.elvirex.erpmobile.R
import app.api.ApiUrls
import app.api.NetworkManager
import language.LanguageUtils
import callback.ResponseCallback
import com.google.gson.Gson
import permission.PermissionCallback
import permission.PermissionRequest
import app.account.AccountStore
import push.CountTimePushMsgManager
import permission.PermissionRationale
import com.scwang.smart.refresh.layout.api.RefreshLayout
import v4.SpUtils
import view.MineView
import androidx.fragment.app.FragmentActivity
import org.json.JSONObject

/**
 *      我 页面
 */
class MineFragment : BaseFragment() , MineView{

    companion object {
        /**
         * fragment实例工厂
         */
        fun newInstance() = MineFragment()
    }

    /**
     * Last bound source bean; stays null until a response is bound, and is passed to
     * SettingActivity only when non-null.
     */
    private var myInfoSource: MineNewBean.DataBean.FieldsBean.SourceBean? = null
    /**
     * Empty until a profile is bound; while empty, tapping the info card does nothing.
     */
    private var infoUrl = ""

    /**
     * Set in createCustomView. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMineBinding

    override fun getLayoutId(): Int = R.layout.fragment_mine

    /**
     * Reads binding, so the base class must call this only after createCustomView has run.
     */
    override fun getRefreshLayout(): SmartRefreshLayout = binding.mineSmart

    /**
     * Inflates without a parent and assigns the lateinit binding that every other member reads.
     */
    override fun createCustomView(): View {
        binding = FragmentMineBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView(view: View?) {
        // The PC-login row keeps its divider, while the about and setting rows hide theirs.
        binding.tbvpclogin.showIcon(true).setIconResource(R.mipmap.icon_mine_pc_login)
            .setTitle(resources.getString(R.string.str_login_pc)).setEndVisible(true).setDividerHidden(false)
        binding.tbvfeedback.showIcon(true).setIconResource(R.mipmap.icon_mine_feedback)
            .setTitle(resources.getString(R.string.str_feedback)).setEndVisible(true)
        binding.tbvhelp.showIcon(true).setIconResource(R.mipmap.icon_mine_help)
            .setTitle(resources.getString(R.string.str_help)).setEndVisible(true)
        binding.tbvabout.showIcon(true).setIconResource(R.mipmap.icon_mine_about)
            .setTitle(resources.getString(R.string.str_about)).setDividerHidden(true)
            .setEndVisible(true)
        binding.tbvsetting.showIcon(true).setIconResource(R.mipmap.icon_mine_setting)
            .setTitle(resources.getString(R.string.str_setting)).setEndVisible(true).setDividerHidden(true)

        updateHelpVisibility()
    }

    override fun initViews() {
        // Load-more is turned off, so only pull-down refresh reaches onRefresh through this
        // listener.
        binding.mineSmart.setEnableLoadMore(false)
        binding.mineSmart.setOnRefreshListener(this)

        // The setting row registers this fragment directly, and the others go through the base
        // class's bindClick; onClick tells them apart by comparing against each binding view.
        binding.tbvsetting.setOnClickListener(this)
        bindClick(binding.btlogout)
        bindClick(binding.tbvabout)
        bindClick(binding.tbvpclogin)
        bindClick(binding.clMyInfo)
        bindClick(binding.tbvhelp)
        bindClick(binding.tbvfeedback)
    }

    override fun loadData() {
        // The loading indicator is shown only on this initial load; onRefresh and refreshData
        // request without it.
        showRequestLoading()

        requestMineInfo()
    }

    /**
     * 请求个人通讯录信息
     */
    private fun requestMineInfo() {
        // Reset before each request; onFailed later passes the url and message to appendLog.
        logContent = ""
        val datas: ArrayList<RequestData> = ArrayList()
        datas.add(RequestData("model", "home"))
        // Passing this as the callback routes the reply to this fragment's onSuccess or onFailed.
        NetworkManager.getInstance().postDatas("SYSN/json/account/mine.ashx",datas,this)
    }

    /**
     * 绑定我的信息
     * @param bean
     */

    private fun bindMineInfo(bean: MineNewBean?) {
        // A null bean leaves every view and stored value as it was.
        if (bean == null) {
            return
        }
        val dataBeanList = bean.data
        // Only the first data entry and its first field are read; empty lists leave the page
        // unchanged.
        if (dataBeanList.isNotEmpty()) {
            val fieldsBeanList = dataBeanList[0].fields
            if (fieldsBeanList.isNotEmpty()) {
                val sourceBean = fieldsBeanList[0].source
                if (sourceBean != null) {
                    this.myInfoSource = sourceBean
                    // 姓名
                    binding.tvname.text = sourceBean.name
                    // 部门
                    var depart = sourceBean.bm
                    // 岗位
                    val post = sourceBean.job
                    // Example: bm "Sales" and job "Manager" give "Sales—Manager"; an empty bm
                    // gives "Manager"; an empty job keeps "Sales"; both empty give "", which hides
                    // the line.
                    if (!TextUtils.isEmpty(depart) && !TextUtils.isEmpty(post)) {
                        depart = "$depart—$post"
                    } else if (TextUtils.isEmpty(depart))
                        depart = if (!TextUtils.isEmpty(post)) post else ""

                    if (TextUtils.isEmpty(depart)) {
                        // INVISIBLE keeps the line's space in the layout, unlike GONE.
                        binding.tvpart.visibility = View.INVISIBLE
                    } else {
                        binding.tvpart.visibility = View.VISIBLE
                        binding.tvpart.text = depart
                    }

                    this.infoUrl = sourceBean.url
                    // 头像
                    if (!TextUtils.isEmpty(sourceBean.photos)) {
                        val options =
                            RequestOptions()
                                .placeholder(R.mipmap.icon_default_avatar)
                                .fallback(R.mipmap.icon_default_avatar)
                                .error(R.mipmap.icon_default_avatar)
                        val loadUrl = ApiUrls.getLocalBaseUrl() + "sysa/" + sourceBean.photos
                        Glide.with(mActivity).load(loadUrl).apply(options).into(binding.ivAvatar)
                    }
                    // A non-empty prompt shows on the PC-login row and turns on the host's red
                    // dot, and otherwise both are cleared; the host must be a HomeActivity, or the
                    // cast throws.
                    if (!TextUtils.isEmpty(sourceBean.passwordprompt)) {
                        binding.tbvpclogin.setNoticeText(sourceBean.passwordprompt)
                        (mActivity as HomeActivity).setMineRedDot(true)
                    } else {
                        binding.tbvpclogin.setNoticeText("")
                        (mActivity as HomeActivity).setMineRedDot(false)
                    }
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestMineInfo()
    }

    /**
     * Resets language to "cn", clears the session and policy flag and stops the push timer before
     * opening LoginActivity and finishing the host; requireActivity throws if the fragment is
     * detached.
     */
    public fun logout() {
        LanguageUtils.applyLanguage("cn", mActivity)
        SpUtils.put("session", "")
        SpUtils.put("userPolicy", false)
        CountTimePushMsgManager.getInstance().stop()

        val context: Context = requireActivity()
        context.startActivity(Intent(context, LoginActivity::class.java))
        requireActivity().finish()
    }

    /**
     * Lets the host re-check help visibility and reload the profile without the loading indicator.
     */
    fun refreshData() {
        //更新帮助中心显隐
        updateHelpVisibility()

        // 刷新数据
        requestMineInfo()
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        if (v == binding.tbvsetting) {
            val activity = activity
            if (activity != null) {
                val intent = Intent(activity, SettingActivity::class.java)
                // Before the first bind, SettingActivity is started with no profile extra.
                if (myInfoSource != null) {
                    intent.putExtra("myInfoSource", myInfoSource)
                }
                activity.startActivity(intent)
            }
        } else if (v == binding.btlogout) {
            val hostActivity: FragmentActivity = this.requireActivity()
            // Only the red logout action runs checkSession; the cancel item just closes the
            // dialog.
            val bottomDialog = BottomDialog(hostActivity)
            bottomDialog
                .addTitle(resources.getString(R.string.str_is_logout))
                .addActionItem(
                    resources.getString(R.string.str_logout),
                    resources.getColor(R.color.color_red)
                ) { checkSession() }
                .addCancelItem(resources.getString(R.string.str_cancel)).show()
        } else if (v == binding.tbvabout) {
            mActivity.startActivity(Intent(mActivity, AboutActivity::class.java))
        } else if (v == binding.tbvpclogin) {
            // 二维码
            PermissionRequest.with(this)
                .rationale(
                    PermissionRationale(
                        getString(R.string.str_use_camara_permission),
                        getString(R.string.str_pc_scan_login)
                    )
                )
                .permission(Manifest.permission.CAMERA)
                .request(object : PermissionCallback {
                    override fun onGranted(permissions: List<String>, isAll: Boolean) {
                        mActivity.startActivity(Intent(mActivity, LoginPCActivity::class.java))
                    }

                    override fun onDenied(permissions: List<String>, isNever: Boolean) {
                        super.onDenied(permissions, isNever)
                        if (isNever) {
                            showToast(resources.getString(R.string.str_camara2_permission))
                        }
                    }
                })
        } else if (v == binding.clMyInfo) {
            if (TextUtils.isEmpty(infoUrl)) {
                return
            }
            val intent = Intent(mActivity, MyInfoActivity::class.java)
            intent.putExtra("infoUrl", infoUrl)
            mActivity.startActivity(intent)
        } else if (v == binding.tbvhelp) {
            val context = this.requireActivity()
            val intent = Intent(context, MyWebActivity::class.java)
            // The help centre page is built from the local base URL, so it follows the configured
            // server.
            intent.putExtra("url", ApiUrls.getLocalBaseUrl() + "SYSN/view/mobileHelpCenter/index.html")
            context.startActivity(intent)
        } else if (v == binding.tbvfeedback) {
            val context = this.requireActivity()
            val intent = Intent(context, MyWebActivity::class.java)
            // Feedback always opens one fixed external page inside MyWebActivity.
            intent.putExtra("url", "https://www.vendor.example/product-app/advice_cus_mobile.html")
            context.startActivity(intent)
        }
    }

    override fun onFailed(url: String?, statusCode: Int, msg: String?) {
        super.onFailed(url, statusCode, msg)

        appendLog(url, msg)

        // Only a message that starts with "{" and ends with "}" is parsed; any parse exception is
        // caught and printed, so a malformed body leaves the page unchanged.
        try {
            if (msg != null) {
                if (msg.startsWith("{") && msg.endsWith("}")) {
                    bindMineInfo(Gson().fromJson(msg, MineNewBean::class.java))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onSuccess(url: String?, result: String?, msg: String?) {
        super.onSuccess(url, result, msg)
        try {
            if ("sysa/mobilephone/officeManage/businesscard/my.asp" == url) {
                val bodyObj = JSONObject(result)
                val body = bodyObj.getJSONObject("body")
                val home = body.getString("home")
                val bean = Gson().fromJson(home, MineBean::class.java)
            }
        } catch (e: Exception) {
        }
    }

    private fun checkSession() {
        val session = AccountStore.getInstance().sessionInfo
        // TextUtils.isEmpty is true for null, so the else branch only sees a non-null session and
        // the !! cannot throw there.
        if (TextUtils.isEmpty(session)) {
            logout()
        } else {
            val sessionArray = session?.split("~#@")!!
            showRequestLoading()
            // The session must split on "~#@" into at least eight parts, or this index throws; for
            // "a~#@b~#@c~#@d~#@e~#@f~#@g~#@h" the path is "sysa/h".
            val urlJgDestory = "sysa/" + sessionArray[7]

            NetworkManager.getInstance().postDatas(urlJgDestory, null, object : ResponseCallback {
                // Both outcomes hide the loading dialog and log out, so logout happens however
                // this post ends.
                override fun onSuccess(url: String?, body: String?, msg: String?) {
                    hideLoadingDialog()
                    logout()
                }

                override fun onFailed(url: String?, statusCode: Int, msg: String?) {
                    hideLoadingDialog()
                    logout()
                }


            })
        }
    }

    /**
     * A stored isMainOS of true hides the help row; the package-name check runs last, so it hides
     * the row for that package even when the flag is false.
     */
    private fun updateHelpVisibility() {
        val isMainOS: Boolean = SpUtils.decodeBoolean("isMainOS", false)
        if (isMainOS) {
            binding.tbvhelp.visibility = View.GONE
        } else {
            binding.tbvhelp.visibility = View.VISIBLE
        }
        if (mActivity.packageName == "com.elvirex.erpmobile") {
            binding.tbvhelp.visibility = View.GONE
        }
    }

}
