/*
 * Lets the user pick between Simplified Chinese and English, with a check icon on the current
 * pick, and applies the choice once the server accepts it. Tapping a row only changes
 * selectedLanguage and redraws the list. The confirm button posts the choice to the server; on
 * success, syncLanguageSetting reloads the language texts through LanguageManager, stores the type
 * in AppConfig, applies it here and recreates the other activities in ActivityStack. When the
 * "from" extra is "login", both confirming and going back also open HomeActivity and close this
 * screen.
 */
package com.prinenex.erpmobile.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.NetworkManager
import app.support.LanguageManager
import app.util.ActivityStack
import config.AppConfig
import language.LanguageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityLanguageBinding
import com.prinenex.erpmobile.entity.LanguageBean
import com.prinenex.work.base.BaseActivity
import callback.ResponseCallback
import org.json.JSONObject
import java.util.ArrayList

class LanguageActivity : BaseActivity() {
    private lateinit var binding : ActivityLanguageBinding

    private lateinit var adapter : BaseQuickAdapter<LanguageBean, BaseViewHolder>

    /**
     * Language type currently ticked in the list; it starts as "cn" until initView replaces it
     * from the intent or AppConfig, and each row tap changes it.
     */
    private var selectedLanguage = "cn"

    /**
     * Stays empty unless a non-empty "language" extra was passed; the value "login" changes what
     * confirm and back do.
     */
    private var fromSource = ""


    /**
     * 更新语言
     */
    private fun restartOtherActivities() {
        // Re-sets the title and button text, because this activity is skipped by the loop below.
        initTitleBar()
        // Every other activity on the stack is recreated so it rebuilds after the language change;
        // this one stays open to show the result.
        for (activity in ActivityStack.activities) {
            if (activity !is LanguageActivity) {
                activity.recreate()
            }
        }
        val hasText = AppConfig.getInstance().getLangText(getString(R.string.str_switch_language_ok))
        showToast(hasText)
    }

    /**
     * Both rows are fixed; labels go through translate, while "cn" and "en" are the codes compared
     * against selectedLanguage.
     */
    private fun buildLanguageList(): MutableList<LanguageBean> {
        val languageBeanList = ArrayList<LanguageBean>()
        languageBeanList.add(LanguageBean(translate("简体中文"), "cn"))
        languageBeanList.add(LanguageBean(translate("English"), "en"))
        return languageBeanList
    }

    private fun syncLanguageSetting(launchHome: Boolean) {
        showRequestLoading()
        // Only the success code saves and applies the new type, so a failed load leaves AppConfig
        // on the old language.
        LanguageManager.getInstanceLazy()
            .loadLanguage(object : LanguageManager.LanguageCallback {
                override fun onLanguageLoaded(state: Int) {
                    hintRequestLoading()
                    if (state == LanguageManager.getSuccessCode()) {
                        // Stored and applied before the other activities are recreated, so they
                        // rebuild after the change.
                        AppConfig.getInstance().setLangType(selectedLanguage)
                        LanguageUtils.applyLanguage(selectedLanguage, this@LanguageActivity)

                        restartOtherActivities()

                        if (launchHome) {
                            val intent = Intent(this@LanguageActivity, HomeActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    } else {
                        showToast(getString(R.string.str_switch_language_load_fail))
                    }
                }
            })
    }

    private fun requestLanguageChange() {
        // Does nothing when the pick equals the saved type, unless opened from login; e.g. saved
        // "cn", picked "cn" and fromSource empty sends no request.
        if (selectedLanguage != AppConfig.getInstance().langType || "login" == fromSource) {
            // The server expects a number: "en" maps to 3, and any other pick ("cn") maps to 1.
            val languageType = if ("en" == selectedLanguage) 3 else 1
            NetworkManager.getInstance().postDatas("sysn/uview/Mobile/LanguageApi.ashx?actionName=setmobilelang&lang=$languageType", null, object : ResponseCallback {
                    override fun onSuccess(url: String?, jsonString: String?, jsonType: String?) {
                        try {
                            val jsonObject = JSONObject(jsonString)
                            // Only a body whose Code is 200 counts as accepted. A missing or
                            // different Code, or an unparsable body, shows the failure toast. Home
                            // is launched afterwards only when opened from login.
                            val success = jsonObject.has("Code") && jsonObject.getInt("Code") == 200
                            if (success) syncLanguageSetting("login" == fromSource) else showToast(getString(R.string.str_switch_language_no))
                        } catch (e : Exception) {
                            e.printStackTrace()
                            showToast(getString(R.string.str_switch_language_no))
                        }
                    }

                    override fun onFailed(url: String?, errorCode: Int, e: String?) {
                        showToast(getString(R.string.str_switch_language_no))
                    }
                })
        }
    }

    override fun getLayoutView(): View {
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.langModel = AppConfig.getInstance()
        binding.lifecycleOwner = this

        // A missing or empty "language" extra keeps the saved type and leaves fromSource empty.
        // Otherwise both values come from the extras, and a missing "from" becomes the text
        // "null".
        selectedLanguage = if (intent.getStringExtra("language").isNullOrEmpty()) {
            AppConfig.getInstance().langType
        } else {
            fromSource = intent.getStringExtra("from").toString()
            intent.getStringExtra("language").toString()
        }
        initTitleBar()
        binding.btnConfirm.setOnClickListener { requestLanguageChange() }

        adapter = object : BaseQuickAdapter<LanguageBean, BaseViewHolder>(R.layout.adapter_item_lock_time) {
            override fun convert(helper: BaseViewHolder, languageItem: LanguageBean) {
                helper.setText(R.id.tv_title, languageItem.languageText)

                // Each bind shows the icon only on the row matching selectedLanguage, so
                // notifyDataSetChanged after a tap moves the tick.
                if (languageItem.languageType == selectedLanguage) {
                    helper.setVisible(R.id.iv_right, true)
                } else {
                    helper.setGone(R.id.iv_right, true)
                }
            }
        }

        binding.rvLanguage.layoutManager = LinearLayoutManager(this)
        binding.rvLanguage.adapter = adapter

        adapter.setNewInstance(buildLanguageList())
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val hasHandled : Boolean
        // Only the key-down of back is taken over and routed through onLeftClick, so it acts like
        // the title bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            onLeftClick()
            hasHandled = true
        } else {
            //系统方法
            hasHandled = super.onKeyDown(keyCode, event)
        }

        return hasHandled
    }

    override fun onLeftClick() {
        super.onLeftClick()
        // When opened from login, leaving goes on to HomeActivity rather than returning to the
        // caller.
        if ("login" == fromSource) startActivity(Intent(this@LanguageActivity, HomeActivity::class.java))
        finish()
    }

    private fun translate(hasText: String): String {
        return AppConfig.getInstance().getLangText(hasText)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_language
    }

    override fun initData() {
        val isLogin = "login" == fromSource
    }

    override fun listener() {
        // A tap only changes the pick; nothing is sent until the confirm button is pressed.
        adapter.setOnItemClickListener { _, _, position ->
            val languageBean : LanguageBean? = adapter.getItem(position)
            selectedLanguage = languageBean!!.languageType
            adapter.notifyDataSetChanged()
        }
    }

    private fun initTitleBar() {
        setTitle(translate("选择语言"))
        // The button text is set through a task posted 100 ms later, not immediately.
        binding.btnConfirm.postDelayed({ binding.btnConfirm.text = translate("确定") }, 100)
    }
}
