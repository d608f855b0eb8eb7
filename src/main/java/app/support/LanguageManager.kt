/*
 * Downloads the mobile language data from the server and saves it as a private internal file. The
 * result is reported through LanguageCallback. loadLanguage posts the request, and
 * LanguageDownloadHandler replaces LANGUAGE_FILE with the response body before reporting
 * SUCCESS_CODE, or reports FAILURE_CODE when the request fails.
 */
package app.support

import android.content.Context
import app.api.NetworkManager
import com.prinenex.erpmobile.app.PrineNexApp
import app.util2.FileUtils
import callback.ResponseCallback
import kotlin.LazyThreadSafetyMode

class LanguageManager private constructor() {
    /**
     * 加载语言包数据
     */
    fun loadLanguage(callback: LanguageCallback?) {
        // The request sends a null body, and the result only arrives later through the handler,
        // never as a return value.
        NetworkManager.getInstance().run {
            postDatas(
                "sysn/uview/Mobile/LanguageApi.ashx?actionName=GetMobileLangData",
                null,
                LanguageDownloadHandler(callback)
            )
        }
    }

    private class LanguageDownloadHandler(private val callback: LanguageCallback?) :
        ResponseCallback {
        override fun onSuccess(url: String?, response: String?, extra: String?) {
            // A null response fires no callback, so the caller hears neither success nor failure
            // in that case.
            response?.let {
                // The old file is deleted first because the write below uses MODE_APPEND. Without
                // the delete, a new download would be appended to the previous content.
                FileUtils.deleteInternalFile(PrineNexApp.getAppContext(), LANGUAGE_FILE)
                FileUtils.writeInternalFile(
                    PrineNexApp.getAppContext(), it,
                    LANGUAGE_FILE, Context.MODE_PRIVATE or Context.MODE_APPEND
                )
                callback?.onLanguageLoaded(SUCCESS_CODE)
            }
        }

        override fun onFailed(url: String?, errType: Int, extra: String?) {
            callback?.onLanguageLoaded(FAILURE_CODE)
        }
    }

    interface LanguageCallback {
        fun onLanguageLoaded(state: Int)
    }

    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LanguageManager() }
        @JvmStatic
        fun getInstance(): LanguageManager = INSTANCE

        fun getInstanceLazy(): LanguageManager = INSTANCE

        const val LANGUAGE_FILE = "zlang.json"
        private val SUCCESS_CODE = 0
        private val FAILURE_CODE = 1

        fun getSuccessCode(): Int = SUCCESS_CODE

        val failureCode: Int
            get() = FAILURE_CODE
    }
}
