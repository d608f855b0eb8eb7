/*
 * On confirm, switches the home fragment to the chosen source host. It also clears the stored
 * session and sends the user to login, then finishes the current host activity.
 */
package com.prinenex.erpmobile.ui.fragment.home

import android.content.Context
import android.content.Intent

import v4.SpUtils

import com.prinenex.erpmobile.entity.home.CustomHomeBean
import com.prinenex.erpmobile.ui.activity.login.LoginActivity
import com.prinenex.work.base.CommonDialog

class SwitchSourceConfirmListener(private val bean: CustomHomeBean.FieldsBean.SourceBean, private val fragment: HomeFragment) : CommonDialog.ConfirmListener {

    override fun onConfirm() {
        var url = bean.source
        // For example, "abc" becomes "abc/", while "abc/" stays as it is.
        if (!url.endsWith("/")) {
            url += "/"
        }
        fragment.setHostUrlField(url)
        fragment.resetUrls()

        // Both the stored and the in-memory session are blanked, so the new host starts
        // unauthenticated.
        SpUtils.put("session", "")
        fragment.setOsCurrent("")

        // `!!` throws if the fragment has no host activity when the user confirms.
        val context: Context = fragment.getHostActivity()!!
        context.startActivity(Intent(context, LoginActivity::class.java))

        fragment.getHostActivity()?.finish()
    }
}
