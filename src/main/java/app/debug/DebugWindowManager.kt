/*
 * Shows and hides a floating debug window and, when it is tapped, opens DebugActivity unless one
 * is already in the activity stack. The companion object owns the single window and acts as its
 * click listener. The first read of instance builds the window, sets its layout and listener, then
 * creates the manager, so show and hide only act after that read.
 */
package app.debug

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.ui.activity.DebugActivity
import com.prinenex.widget.FloatDebugWindow
import com.elvirex.erpmobile.R
import app.util.ActivityStack

class DebugWindowManager {

    companion object : FloatDebugWindow.OnFloatClickListener {
        @SuppressLint("StaticFieldLeak")
        private var floatWindow: FloatDebugWindow? = null

        val instance: DebugWindowManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            if (floatWindow == null) {
                floatWindow = FloatDebugWindow(PrineNexApp.getContext())
                floatWindow?.setLayout(R.layout.float_debug)
                floatWindow?.setOnFloatListener(this)
            }

            DebugWindowManager()
        }

        /**
         * Scans every tracked activity by localClassName and stops if one matches.
         * FLAG_ACTIVITY_NEW_TASK is needed because the launch uses the application context, not an
         * activity.
         */
        override fun onFloatClick(view: View?) {
            val size = ActivityStack.activities.size
            for (i in 0 until size) {
                if (ActivityStack.activities.get(i).localClassName.equals("ui.activity.DebugActivity")) {
                    return
                }
            }
            val intent = Intent()
            intent.setClass(PrineNexApp.getContext(), DebugActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ContextCompat.startActivity(PrineNexApp.getContext(), intent, null)
        }
    }


    fun show() {
        if (floatWindow != null && !floatWindow!!.isShowing) {
            floatWindow!!.show()
        }
    }

    fun hide() {
        if (floatWindow != null && floatWindow!!.isShowing) {
            floatWindow!!.dismiss()
        }
    }
}
