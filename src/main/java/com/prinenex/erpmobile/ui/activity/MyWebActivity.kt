/*
 * Shows a web page whose address arrives in the "url" extra. Each loadPage call opens another
 * instance of this screen with the new address rather than loading it in place, and the right-hand
 * title action closes the current one.
 */
package com.prinenex.erpmobile.ui.activity

import android.content.Intent
import com.prinenex.erpmobile.R
import com.prinenex.work.base.BaseWebActivity

class MyWebActivity : BaseWebActivity() {
    private lateinit var url:String

    override fun loadPage(url:String?){
        startActivity(Intent(this, MyWebActivity::class.java).apply {
            putExtra("url",url)
        })
    }
    override fun init() {
        url = intent.getStringExtra("url").toString()
        setSubTitle(getString(R.string.str_close))
    }


    override fun listener() {
    }

    override fun onRightClick() {
        super.onRightClick()
        finish()
    }

    override fun getInitialUrl() = url



}
