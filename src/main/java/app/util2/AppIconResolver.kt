/*
 * Picks the launcher icon resource by the running package name. It returns the erp mipmap for
 * com.prinenex.erpmobile and the OCR SDK's ic_launcher for any other package.
 */
package app.util2

import com.prinenex.erpmobile.app.PrineNexApp
import com.elvirex.erpmobile.R

object AppIconResolver {
    @JvmField val instance = this
    fun getLauncherIcon(): Int {
        return if(PrineNexApp.get().packageName == "com.prinenex.erpmobile") R.mipmap.ic_launcher_erp else com.baidu.ocr.sdk.R.mipmap.ic_launcher
    }
}
