/*
 * Drives the login screen: it checks the typed account and password, requires the policy checkbox,
 * runs an update check, makes sure a push id is stored where possible, and then posts the login
 * request. The reply comes back through onSuccess or onFailed. On success it stores the account,
 * may block touches while a password prompt shows, and reads the home page, myurl and language
 * settings from body.sys before navigating. Language loading is asynchronous through
 * LanguageLoadCallback, which either opens LanguageActivity or calls navigateAfterLogin. State is
 * shared through SpUtils keys such as localurl, user, userPolicy and PushRegistId, and through the
 * homeIsDefault and touchBlocked fields.
 */
package com.prinenex.erpmobile.ui.activity.login

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import com.ax.common.bean.RequestData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.databinding.ActivityLoginBinding
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.activity.HomeActivity
import com.prinenex.erpmobile.ui.activity.LanguageActivity
import com.prinenex.erpmobile.ui.activity.MyWebActivity
import com.prinenex.widget.R as WidgetR
import com.prinenex.work.base.BaseActivity
import com.prinenex.work.base.CommonDialog
import app.account.AccountStore
import app.api.ApiUrls
import app.api.NetworkManager
import app.debug.DebugWindowManager
import app.jsbridge.DeviceInfo
import config.AppConfig
import language.LanguageUtils
import app.location.TimerLocationManager
import app.push.PushUtils
import app.push.RegistCallback
import app.support.LanguageManager
import app.support.UpdateManager
import app.util.DeviceIdHelper
import app.util.ToastUtil
import app.util2.FastClickGuard
import app.util2.VersionChecker
import web.bridge.AppConfig as AppConfigWeb
import dialog.PolicyDialog
import push.CountTimePushMsgManager
import v4.SpUtils
import java.util.Calendar
import org.json.JSONObject

/**
 * Requests posted with this activity as the callback report back to onSuccess or onFailed, keyed
 * by the request path string.
 */
class LoginActivity : BaseActivity() {

    /**
     * Starts true, and only handleLoginResponse sets it to false, when homeurl equals one fixed
     * path. navigateAfterLogin reads it to choose BlankActivity over HomeActivity, and nothing in
     * this class sets it back to true.
     */
    private var homeIsDefault: Boolean = true//标注跳转首页是否默认页面
    /**
     * Assigned in getLayoutView. Every other member reads it, so that call must come before
     * initView and listener.
     */
    private lateinit var binding: ActivityLoginBinding

    override fun getLayoutView(): View {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        val isLoginPage = intent.getBooleanExtra("exceptionLogout", false)
        // The stored OS selection keys are cleared on every entry to this screen, so no OS choice
        // from an earlier session carries into the next login.
        SpUtils.put("isMainOS", false)
        SpUtils.put("osList", "")
        SpUtils.put("osCurrent", "")
        // Only a forced logout (extra exceptionLogout true) clears the session. On versions 3214
        // or later it also switches the language back to cn when another language is active.
        if (isLoginPage) {
            SpUtils.put("session", "")//清空session
            if (VersionChecker.isVersion3214OrLater()) {
                val language = AppConfig.getInstance().language//当前语言
                if (language != "cn") {

                    LanguageUtils.applyLanguage("cn", this)
                }
            }
        }
        // The push message timer and any running location tracking are stopped while no user is
        // logged in.
        CountTimePushMsgManager.getInstance().stop()
        if (TimerLocationManager.getTrackState()) {
            TimerLocationManager.getInstance().stopTracking();//结束
        }
        setupPolicyText()
        updateLoginButton()
        // Tag "0" means the password is masked; onClick toggles the tag between "0" and "1".
        binding.ivEyes.tag = "0"
        // Restores the persisted checkbox state and prefills the last account name saved by
        // onSuccess.
        binding.ivPolicy.isActivated = SpUtils.decodeBoolean("userPolicy", false)
        val user = SpUtils.getString("user", "")
        binding.etAccount.setText(user)

        //时间处理
        val copyRight = SpUtils.getString("copyright", "")
        val copyRightText =
            if (TextUtils.isEmpty(copyRight)) getString(R.string.str_prinenex_copyright) else copyRight
        // The year comes from the device clock at the moment the screen is built.
        val calendar: Calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)//获取当前的年份
        val copyrightValue = "© $year 示例科技"
        // For one specific package name, the holder text is swapped by replace before display.
        // Every other package shows the string unchanged.
        if (packageName == "com.elvirex.erpmobile") {
            val cust = copyrightValue.replace("示例科技", "样例伙伴")
            binding.tvCopyright.text = cust
        } else {
            binding.tvCopyright.text = copyrightValue
        }
    }

    override fun initData() {
        // Push registration is dropped on entering login. retryPushSave registers again before the
        // request if no id is stored.
        PushUtils.unregisterPush()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun listener() {


        // Both views are routed to onClick below.
        setOnClickListener(binding.btnLogin)
        setOnClickListener(binding.ivEyes)

        // Every edit in either field re-evaluates whether the login button is enabled.
        binding.etAccount.setOnTextChangeListener { updateLoginButton() }

        binding.etPassword.setOnTextChangeListener { updateLoginButton() }


        // The row and the text both flip the checkbox and persist it at once, so initView can
        // restore it on the next visit.
        binding.llPolicy.setOnClickListener {
            binding.ivPolicy.isActivated = !binding.ivPolicy.isActivated//用户协议
            SpUtils.put("userPolicy", binding.ivPolicy.isActivated)
        }
        binding.tvPolicy.setOnClickListener {
            binding.ivPolicy.isActivated = !binding.ivPolicy.isActivated//用户协议也可以点击
            SpUtils.put("userPolicy", binding.ivPolicy.isActivated)
        }

        // Focus activates the field icon and swaps the underline drawable; the password field
        // below mirrors this.
        binding.etAccount.setOnViewFocusChangeListener { hasFocus ->
            binding.ivAccountIcon.isActivated = hasFocus
            binding.viewLogin1.background =
                if (hasFocus) getResources().getDrawable(
                    WidgetR.drawable.shape_edittext_bottom_line_focus,
                    null
                ) else getResources().getDrawable(
                    WidgetR.drawable.shape_edittext_bottom_line_unfocus,
                    null
                )
        }

        binding.etPassword.setOnViewFocusChangeListener { hasFocus ->
            binding.ivPasswordIcon.isActivated = hasFocus
            binding.viewLogin2.background =
                if (hasFocus) getResources().getDrawable(
                    WidgetR.drawable.shape_edittext_bottom_line_focus,
                    null
                ) else getResources().getDrawable(
                    WidgetR.drawable.shape_edittext_bottom_line_unfocus,
                    null
                )
        }

        // The listener toggles developer mode: it flips isDevelopment, shows or hides the debug
        // window, and toasts the new state. It runs when FastClickGuard reports a fast click.
        FastClickGuard.getInstance().setListener(object :
                FastClickGuard.OnFastClickListener {
            override fun onFastClick() {
                if (!SpUtils.decodeBoolean("isDevelopment", false)) {
                    SpUtils.put("isDevelopment", true)
                    DebugWindowManager.instance.show()
                    showToast(getString(R.string.str_developer_model))
                } else {
                    SpUtils.put("isDevelopment", false)
                    DebugWindowManager.instance.hide()
                    showToast(getString(R.string.str_developer_model_close))
                }
            }
        })

        binding.tvCopyright.setOnClickListener {
            FastClickGuard.getInstance().recordClick(false)
        }
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Checks run in order and stop at the first failure: empty account, empty password,
            // length outside 6 to 50 inclusive (5 characters rejected, 6 and 50 accepted), no
            // stored server address, then the unticked policy box.
            R.id.btnLogin -> {
                if (binding.etAccount.text.toString().isEmpty()) {
                    showToast(getString(R.string.str_not_empty_account))
                    return
                }
                if (binding.etPassword.text.toString().isEmpty()) {
                    showToast(getString(R.string.str_not_empty_login_pw))
                    return
                }
                //密码不符合规则
                val pwLength = binding.etPassword.text?.length!!
                if (pwLength < 6 || pwLength > 50) {
                    showToast(getString(R.string.str_password_limit))
                    return
                }
                //地址为空
                val addressLocal = SpUtils.getString("localurl", "")
                if (TextUtils.isEmpty(addressLocal)) {
                    openLocalAddress()
                    return
                }
                if (!binding.ivPolicy.isActivated) {//没有勾选用户协议,需要弹窗提示

                    // Accepting ticks and persists the box, then continues exactly as a ticked box
                    // would. Rejecting persists false and stops the login.
                    PolicyDialog(this)
                        .setAcceptListener {
                            binding.ivPolicy.isActivated = true
                            SpUtils.put("userPolicy", binding.ivPolicy.isActivated)
                            checkVersionAndLogin()
                        }
                        .setRejectListener {
                            binding.ivPolicy.isActivated = false
                            SpUtils.put("userPolicy", binding.ivPolicy.isActivated)
                        }
                        .show()
                } else {
                    checkVersionAndLogin()
                }
            }

            R.id.ivEyes -> {
                // "0" (masked) becomes "1" with plain text and the open-eye icon; any other tag
                // switches back to masked.
                if (binding.ivEyes.tag.toString() == "0") {
                    binding.ivEyes.tag = "1"
                    binding.ivEyes.setImageResource(WidgetR.mipmap.icon_eye_show)
                    binding.etPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    binding.ivEyes.tag = "0"
                    binding.ivEyes.setImageResource(WidgetR.mipmap.icon_eye_hint)
                    binding.etPassword.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
                // Changing the transformation method does not keep the cursor at the end, so it is
                // placed after the last character again.
                val pwText = binding.etPassword.text.toString()
                if (!TextUtils.isEmpty(pwText) && pwText.isNotEmpty()) {
                    binding.etPassword.setSelection(pwText.length)
                }
            }

        }
    }

    // 隐私政策信息
    private fun setupPolicyText() {
        // Builds the lead-in text followed by two clickable segments joined by a spaced separator.
        // Each segment opens MyWebActivity with its own URL from ApiUrls.
        binding.tvPolicy.text = getString(R.string.str_agree_policy_all) + " "

        // 用户协议
        val userPolicyText = SpannableString(getString(R.string.str_user_policy))
        // The span covers the whole segment, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text appended later from joining the link.
        userPolicyText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, MyWebActivity::class.java)
                intent.putExtra(
                    "url",
                    ApiUrls.getUserAgreementUrl()
                )
                this@LoginActivity.startActivity(intent)
            }

            // Links are drawn in the main blue without an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue)
                ds.isUnderlineText = false
            }
        }, 0, userPolicyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPolicy.append(userPolicyText)

        // "和"字
        binding.tvPolicy.append(SpannableString(" "))
        binding.tvPolicy.append(SpannableString(getString(R.string.str_and)))
        binding.tvPolicy.append(SpannableString(" "))

        // 隐私政策
        val privacyPolicyText = SpannableString(getString(R.string.str_privacy_policy))
        privacyPolicyText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, MyWebActivity::class.java)
                intent.putExtra("url", ApiUrls.getPrivacyPolicyUrl())
                this@LoginActivity.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(com.elvirex.erpmobile.R.color.color_main_blue)
                ds.isUnderlineText = false
            }
        }, 0, privacyPolicyText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvPolicy.append(privacyPolicyText)

        // 点击监听
        binding.tvPolicy.highlightColor = Color.TRANSPARENT
        binding.tvPolicy.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Set true only during the 3000 ms password prompt. While it is true, dispatchTouchEvent
     * consumes every touch, so no second login or other input gets through.
     */
    var touchBlocked: Boolean = false

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return if (touchBlocked) {
            true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * The spans are anonymous objects that capture this activity. Removing them and clearing the
     * text before super.onDestroy drops those references from the TextView. Exceptions are only
     * printed, so destruction always continues.
     */
    override fun onDestroy() {
        try {
            if (binding.tvPolicy.text is Spannable) {
                val spannable = binding.tvPolicy.text as Spannable
                val spans = spannable.getSpans(0, spannable.length, Any::class.java)
                for (span in spans) {
                    spannable.removeSpan(span)
                }
            }
            binding.tvPolicy.text = ""

        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * The button is enabled only when both fields are non-empty. Called from initView and on every
     * text change.
     */
    private fun updateLoginButton() {
        val account = binding.etAccount.text.toString()
        val password = binding.etPassword.text.toString()

        binding.btnLogin.isEnabled =
            !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
    }

    /**
     * Builds the login form. serialnum, rndcode, user and password are sent with a "txt:" prefix,
     * and the other values are sent as they are.
     */
    private fun requestLogin() {
        val accountValue = binding.etAccount.text.toString()
        val psdValue = binding.etPassword.text.toString()

        val list = arrayListOf<RequestData>()
        val deviceInfo = DeviceInfo(this)
        val serialnum = deviceInfo.getUuid()
        list.add(RequestData("serialnum", "txt:$serialnum"))
        list.add(RequestData("Machine-Type", "Android"))
        list.add(RequestData("rndcode", "txt:"))
        list.add(RequestData("mobileModel", Build.MODEL))
        list.add(RequestData("freemodel", "false"))
        list.add(RequestData("isios", "0"))
        list.add(
            RequestData(
                "version",
                SpUtils.getString("versionName", "")
            )
        )
        list.add(
            RequestData(
                "user", "txt:${accountValue}"
            )
        )
        list.add(
            RequestData(
                "password", "txt:${psdValue}"
            )
        )
        // pushToken is added only when a push id is stored. retryPushSave can still send the
        // request without one.
        if (!TextUtils.isEmpty(SpUtils.getString("PushRegistId", ""))) {//个推id
            list.add(RequestData("pushToken", SpUtils.getString("PushRegistId", "")))
        }
        list.add(
            RequestData(
                "deviceInfo",
                "${DeviceIdHelper.getInstance().getDeviceInfo().deviceBrand} ${
                    DeviceIdHelper.getInstance().getDeviceInfo().model
                }"
            )
        )
        list.add(RequestData("appId", packageName))
        // appStoreVersion is a fixed literal, unlike version above, which is read from
        // versionName.
        list.add(RequestData("appStoreVersion", "3218.001"))
        // The path also serves as the requestCode that onSuccess matches against.
        NetworkManager.getInstance()
            .postDatas("sysa/mobilephone/login.asp", list, this@LoginActivity)
    }

    private fun openLocalAddress() {
        // The chosen address is read back from SpUtils later: onResume reloads the logo and the
        // next login press checks localurl again.
        startActivityForResult(Intent(this, LocalAddressActivity::class.java), 0)
    }

    /**
     * The toolbar's right icon is a second way into the address screen.
     */
    override fun onRightIconRightClick() {
        super.onRightIconRightClick()
        openLocalAddress()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    /**
     * The base handling runs, loading is hidden, then AppId, the account data and the typed user
     * name are saved before any parsing. These stay stored even when parsing fails and the
     * fallback navigateInChinese runs.
     */
    override fun onSuccess(
        requestCode: String?,
        response: String?,
        message: String?
    ) {

        super.onSuccess(requestCode, response, message)
        hintRequestLoading()
        when (requestCode) {
            "sysa/mobilephone/login.asp" -> {
                SpUtils.put("AppId", packageName)
                AccountStore.getInstance().saveAccount(response)//保存登录用户的相关信息
                SpUtils.put("user", binding.etAccount.text.toString())//本地用户名
                try {

                    val jsonObject = JSONObject(response)
                    val bodyObject = jsonObject.getJSONObject("body")
                    val sysObject = bodyObject.getJSONObject("sys")

                    // A non-empty info.passwordprompt is toasted for 3000 ms with touches blocked.
                    // After the same 3000 ms delay, touches resume and the response is handled.
                    // Without a prompt, a success toast shows and handling happens at once.
                    if (sysObject.has("info")
                        && sysObject.getJSONObject("info").has("passwordprompt")
                        && !TextUtils.isEmpty(
                            sysObject.getJSONObject("info").getString("passwordprompt")
                        )
                    ) {
                        touchBlocked = true
                        ToastUtil.show(
                            PrineNexApp.getContext(), sysObject.getJSONObject("info").getString(
                                "passwordprompt"
                            ), 3000
                        )
                        Handler().postDelayed({
                            touchBlocked = false
                            // Code in the delayed block runs outside the outer try, so it needs
                            // its own fallback to navigateInChinese.
                            try {
                                handleLoginResponse(jsonObject)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                navigateInChinese()
                            }
                        }, 3000)
                    } else {
                        showToast(resources.getString(R.string.str_login_success))//登录成功
                        handleLoginResponse(jsonObject)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    navigateInChinese()
                }
            }
        }
    }

    /**
     * 登录成功后的处理：首页地址、myurl、语言设置，然后跳转
     */
    private fun handleLoginResponse(jsonObject: JSONObject) {
        // Throws JSONException if body or sys is missing; both callers catch it and fall back.
        val bodyObject = jsonObject.getJSONObject("body")
        val sysObject = bodyObject.getJSONObject("sys")

        // 1. 获取并处理 home URL

        if (sysObject.has("homeurl")) {
            val homeUrl = sysObject.optString("homeurl")
            if (homeUrl == "mobilephone/../../SYSN/uview/sales/Pages/EngineeringProjects/Construction/ConstructionMobileTaskList.ashx") {
                homeIsDefault = false
            }
        }


        // 2. 处理 myurl
        if (sysObject.has("data")) {
            // data holds JSON as a string, so it is parsed a second time. A non-JSON value throws
            // to the caller's fallback.
            val dataObject = JSONObject(sysObject.optString("data"))
            if (dataObject.has("myurl")) {
                SpUtils.put("myurl", dataObject.optString("myurl"))
            }
        }

        // 3. 处理语言设置
        if (sysObject.has("mutilang") && sysObject.getBoolean("mutilang") && sysObject.has("language")) {
            getSharedPreferences("language", MODE_PRIVATE)
                .edit()
                .putBoolean("isSupportLanguages", true)
                .commit()
            loadLanguage(
                sysObject
            )
        } else {
            getSharedPreferences("language", MODE_PRIVATE)
                .edit()
                .putBoolean("isSupportLanguages", false)
                .commit()
            LanguageUtils.applyLanguage("cn", this)
            AppConfig.getInstance().setLanguage("cn")
            navigateAfterLogin()
        }
    }


    /**
     * Control continues in LanguageLoadCallback.onLanguageLoaded once LanguageManager reports
     * back.
     */
    private fun loadLanguage(sysObject: JSONObject) {
        LanguageManager.getInstance()
            .loadLanguage(LanguageLoadCallback(sysObject, this))
    }

    /**
     * A nested, non-inner class: it reaches the activity only through the activity field and reads
     * sys from the stored object.
     */
    private class LanguageLoadCallback(
        private val sysObject: JSONObject,
        private val activity: LoginActivity
    ) :
        LanguageManager.LanguageCallback {
        override fun onLanguageLoaded(resultCode: Int) {
            // If loading fails, the current language is left unchanged and navigation goes ahead.
            if (resultCode == LanguageManager.getSuccessCode()) {
                val language = sysObject.getInt("language")
                // Worked example: language 0 with pclanguage 3 gives en; language 0 with
                // pclanguage 0 or missing gives cn; language 3 gives en; language 1 or 2 gives cn.
                val pclanguage = if (sysObject.has("pclanguage")) sysObject.getInt("pclanguage") else 0
                // 取值为3时使用英文，其余为中文；移动端未设置(0)时参考PC端设置
                var languageValue = "cn"
                if (language == 0) {
                    if (pclanguage == 0) {
                        languageValue = "cn"
                    } else {
                        languageValue = if (pclanguage == 3) "en" else "cn"
                    }
                } else {
                    languageValue = if (language == 3) "en" else "cn"
                }
                AppConfig.getInstance().setLanguage(languageValue)
                LanguageUtils.applyLanguage(languageValue, activity)

                // Only when the mobile setting is 0 does LanguageActivity open with the derived
                // value and from=login. This branch neither calls navigateAfterLogin nor finishes
                // the activity.
                if (language == 0) {
                    val intent = Intent(activity, LanguageActivity::class.java)
                    intent.putExtra("language", languageValue)
                    intent.putExtra("from", "login")
                    activity.startActivity(intent)
                } else {
                    activity.navigateAfterLogin()
                }
            } else {
                activity.navigateAfterLogin()
            }
        }
    }

    /** 统一处理跳转逻辑 */
    /** The fallback when a login response can't be handled: Chinese, then on as after a login. */
    private fun navigateInChinese() {
        AppConfig.getInstance().setLanguage("cn")
        LanguageUtils.applyLanguage("cn", this)
        navigateAfterLogin()
    }

    private fun navigateAfterLogin() {
        // With homeIsDefault false, it opens BlankActivity with the same fixed path as url and
        // stores normallogin false. Otherwise it opens HomeActivity with normallogin true. Login
        // is finished in both cases, so back does not return here.
        if (!homeIsDefault) {
            SpUtils.put("normallogin", false)
            val intent = Intent(this@LoginActivity, BlankActivity::class.java)
            intent.putExtra(
                "url",
                "mobilephone/../../SYSN/uview/sales/Pages/EngineeringProjects/Construction/ConstructionMobileTaskList.ashx"
            )
            startActivity(intent)
        } else {
            SpUtils.put("normallogin", true)
            startActivity(Intent(this@LoginActivity, HomeActivity::class.java))
        }
        finish()
    }

    /**
     * A null error only hides loading and shows nothing. An error containing the password-limit
     * string (case-sensitive) gets a modal dialog; any other error is toasted.
     */
    override fun onFailed(requestCode: String?, errorCode: Int, error: String?) {
        hintRequestLoading()
        if (error != null) {
            if (error.contains(
                    resources.getString(
                        R.string.str_password_error_limit_count
                    ), false
                )
            ) {
                CommonDialog(
                    this, "desc:$error",
                    "confirm:${resources.getString(R.string.str_confirm)}"
                )
                    .show()
            } else {
                showToast(error)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        // The debug text built in onResume is published again when the screen pauses.
        AppConfigWeb.debugData = requestDebugData
    }

    override fun onResume() {
        super.onResume()
        val localurl = SpUtils.getString("localurl", "")
        if (localurl.isNotEmpty()) {
            val loadUrl =
                "${localurl}sysa/mobilephone/logo.asp?__msgid=loginlogo"
            // Disk caching is off, so a logo changed on the server shows on the next resume. The
            // placeholder is used until the image loads.
            Glide.with(this).load(loadUrl).placeholder(R.mipmap.icon_login_logo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false).into(binding.ivLoginLogo)
        }
        // Rebuilt from empty on every resume, so entries do not pile up across resumes.
        requestDebugData = ""
        appendRequestDebug("sysa/mobilephone/login.asp")
        appendRequestDebug("sysn/config/SystemInfo.ashx")
        AppConfigWeb.debugData = requestDebugData
    }

    /**
     * Picks the hint pair by version; called once the update check finishes.
     */
    fun updateHints() {
        val isVersion = VersionChecker.isVersion3214OrLater()
        if (!isVersion) {
            binding.etAccount.hint = getString(R.string.str_hint_account_13)
            binding.etPassword.hint = getString(R.string.str_hint_password_13)
        } else {
            binding.etAccount.hint = getString(R.string.str_hint_account)
            binding.etPassword.hint = getString(R.string.str_hint_password)
        }
    }

    /**
     * localurl is joined to api with no separator, so the stored address must end in a slash for
     * the path to read correctly. Each entry ends in CRLF.
     */
    fun appendRequestDebug(api: String) {
        requestDebugData += "******页面路径:${
            SpUtils.getString(
                "localurl",
                ""
            )
        }$api" + "\r\n"
    }

    /**
     * On confirm, it either launches the named installed package or opens a browser at localurl
     * plus SYSA/mobilephone/default.asp. Cancel just closes the dialog.
     */
    private fun showUpdateConfirm(msg: String, btnConform: String, UsePackage: Boolean, package1: String) {
        CommonDialog(
            this, "title:" + getString(R.string.str_tips_title),
            "desc:" + msg, "confirm:" + btnConform,
            "cancel:" + resources.getString(R.string.str_cancel)
        ).setConfirmListener(object : CommonDialog.ConfirmListener {

            override fun onConfirm() {
                val startIntent = if (UsePackage) {
                    packageManager.getLaunchIntentForPackage(package1)
                } else {
                    val localurl = SpUtils.getString("localurl", "")
                    val uri = Uri.parse("$localurl" + "SYSA/mobilephone/default.asp")
                    Intent(Intent.ACTION_VIEW, uri)
                }
                startActivity(startIntent)
            }
        }
        ).show()
    }

    /**
     * With a stored push id, it logs in at once. Otherwise it registers first, stores only a
     * non-empty id, and sends the request either way, in which case pushToken is omitted.
     * onSkipped hides loading without logging in. isDebug only controls re-showing loading;
     * checkVersionAndLogin passes false because loading is already visible.
     */
    private fun retryPushSave(isDebug:Boolean) {
        if (!TextUtils.isEmpty(SpUtils.getString("PushRegistId", ""))) {
            if(isDebug){
                showRequestLoading()
            }
            requestLogin()
        } else {
            PushUtils.registerPush(
                this,
                object : RegistCallback {
                    override fun onRegistIdReceived(
                        registResult: String
                    ) {
                        if (!TextUtils.isEmpty(registResult)) {
                            SpUtils.put("PushRegistId", registResult)
                        }
                        if(isDebug){
                            showRequestLoading()
                        }
                        requestLogin()
                    }

                    override fun onSkipped() {
                        hintRequestLoading()
                    }
                })
        }
    }

    /**
     * Returns true when the package manager knows the package; NameNotFoundException yields false.
     */
    private fun isPackageInstalled(packageName: String) = try {
        packageManager.getApplicationInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Only onSkip leads on to the login request. onFinished and onPermissionDenied end the flow
     * with loading hidden, and onFinished also refreshes the hints.
     */
    fun checkVersionAndLogin() {
        showRequestLoading()
        UpdateManager.getInstance().checkUpdate(
            this,
            object : UpdateManager.UpdateListener {
                override fun onSkip() {
                    retryPushSave(false)
                }

                override fun onFinished(nextPhase: Int) {
                    hintRequestLoading()
                    updateHints()
                }

                override fun onPermissionDenied() {
                    hintRequestLoading()
                }

                override fun error(version: String, msg: String) {
                    super.error(version, msg)
                    hintRequestLoading()
                    // The version is parsed as a float. For example, "3210.5" is below 3211.001,
                    // so a dialog offers to open or download the other app. An empty or higher
                    // version just shows a toast. Both are posted with runOnUiThread.
                    if (!TextUtils.isEmpty(version) && version.toFloat() < 3211.001f) {
                        val installed = isPackageInstalled("com.prinenex.erp")
                        val btnText = if (installed) {
                            getString(R.string.str_to_open_app)
                        } else {
                            resources.getString(R.string.str_to_down_app)
                        }
                        runOnUiThread {
                            showUpdateConfirm(
                                msg = msg,
                                btnText,
                                installed,
                                "com.prinenex.erp"
                            )
                        }
                    } else {
                        runOnUiThread { showToast(msg) }
                    }
                }
            }
        )
    }
}
