/*
 * Debug screen that shows the stored debug text, or failing that the url, header and body read
 * from the current window's info JSON; its right header button opens the log manager.
 */
package com.prinenex.erpmobile.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import web.bridge.AppConfig
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityDebugBinding
import com.prinenex.work.base.BaseActivity
import app.jsbridge.WindowManager2
import org.json.JSONObject

class DebugActivity: BaseActivity() {
    lateinit var binding: ActivityDebugBinding

    override fun getLayoutId(): Int = R.layout.activity_debug

    override fun getLayoutView(): View {
        binding = ActivityDebugBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.navDebug.setTvRight("日志")
    }

    override fun initData() {
        // Stored debug text takes priority; the window info is read only when that text is null or
        // empty.
        if(!TextUtils.isEmpty(AppConfig.debugData)) {
            binding.debugContent.setText(AppConfig.debugData)
        } else {
            try {
                // Expects extras.zsml holding url, header and body; any missing key or malformed
                // JSON throws, is caught below, and leaves the content view as it was.
                val json = JSONObject(WindowManager2.getInstance().getWindowInfo(AppConfig.currentWindowId))
                val response = json.getJSONObject("extras").getJSONObject("zsml")
                val body = response.getJSONObject("body")
                val header = response.getJSONObject("header")
                var strShow = "******页面路径:${response.getString("url")}\r\n"
                strShow += "====响应内容====\r\n"
                strShow += "header:${header}\r\n"
                strShow += "body:${body}\r\n"
                binding.debugContent.setText(strShow)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun listener() {

    }

    /**
     * The right header action, labelled in initView, opens LogManagerActivity.
     */
    override fun onRightClick() {
        super.onRightClick()
        startActivity(Intent(this, LogManagerActivity::class.java))
    }
}
