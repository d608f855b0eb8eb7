package app.agreement

import android.content.Context
import com.prinenex.erpmobile.app.PrineNexApp

/** Whether the user has not (yet) agreed to the privacy notice of the first start. */
object AgreementState {
    fun isDeclined(): Boolean = !PrineNexApp.get().getSharedPreferences("initSDK", Context.MODE_PRIVATE)
        .getBoolean("isPrivacy", false)

    fun isNotAgreed(): Boolean = isDeclined()

    fun isBlocked(): Boolean = isDeclined()
}
