package dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.prinenex.erpmobile.R

/**
 * Asks at login for consent to the user agreement and privacy policy: accepting or rejecting
 * closes it and runs the chosen listener.
 */
class PolicyDialog(context: Context) : Dialog(context) {
    private var onAccept: () -> Unit = {}
    private var onReject: () -> Unit = {}

    init {
        setContentView(R.layout.dialog_consent)
        findViewById<TextView>(R.id.tvConsentTitle).setText(R.string.str_policy_dialog_title)
        findViewById<TextView>(R.id.tvConsentContent).setText(R.string.str_policy_dialog_content)
        findViewById<TextView>(R.id.tvConsentNo).setOnClickListener { dismiss(); onReject() }
        findViewById<TextView>(R.id.tvConsentYes).setOnClickListener { dismiss(); onAccept() }
    }

    fun setAcceptListener(listener: () -> Unit): PolicyDialog {
        onAccept = listener
        return this
    }

    fun setRejectListener(listener: () -> Unit): PolicyDialog {
        onReject = listener
        return this
    }
}
