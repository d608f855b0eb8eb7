/*
 * Shows the shared consent layout with the privacy texts and two buttons. Each button closes the
 * dialog and then runs its listener, which does nothing until it is set.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.prinenex.erpmobile.R

/**
 * First-start privacy notice: agreeing or disagreeing closes it and runs the chosen listener.
 * It cannot be dismissed otherwise.
 */
class PrivacyDialog(context: Context) : Dialog(context) {
    private var onAgree: () -> Unit = {}
    private var onDisagree: () -> Unit = {}

    init {
        setContentView(R.layout.dialog_consent)
        // Blocks the back key and taps outside, so the two buttons are the only way out.
        setCancelable(false)
        findViewById<TextView>(R.id.tvConsentTitle).setText(R.string.str_privacy_dialog_title)
        findViewById<TextView>(R.id.tvConsentContent).setText(R.string.str_privacy_dialog_content)
        // Dismissing before the listener runs lets the listener open the next screen without this
        // dialog on top.
        findViewById<TextView>(R.id.tvConsentNo).setOnClickListener { dismiss(); onDisagree() }
        findViewById<TextView>(R.id.tvConsentYes).setOnClickListener { dismiss(); onAgree() }
    }

    /**
     * Returns the dialog so both listeners can be chained on creation.
     */
    fun setOnAgreeListener(listener: () -> Unit): PrivacyDialog {
        onAgree = listener
        return this
    }

    fun setOnDisagreeListener(listener: () -> Unit): PrivacyDialog {
        onDisagree = listener
        return this
    }
}
