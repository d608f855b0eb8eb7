/*
 * Starts the Activity class given as the reified type T by building an explicit Intent from the
 * context and T::class.java. The forResult overloads need an Activity and pass requestCode so that
 * activity can match the reply. Overloads taking a block run it on the Intent before launching, so
 * extras and flags set there reach T.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent

class ActivityLauncher {
    companion object {
        /**
         * 无结果启动 Activity
         */
        inline fun <reified T> startActivity(context: Context) {
            context.startActivity(Intent(context, T::class.java))
        }

        /**
         * 无结果启动 Activity，配置 Intent
         */
        inline fun <reified T> startActivity(context: Context, block: Intent.() -> Unit) {
            val intent = Intent(context, T::class.java)
            intent.block()
            context.startActivity(intent)
        }

        /**
         * 有结果启动 Activity
         */
        inline fun <reified T> startActivityForResult(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, T::class.java), requestCode)
        }

        /**
         * 有结果启动 Activity，配置 Intent
         */
        inline fun <reified T> startActivityForResult(
            context: Activity,
            requestCode: Int,
            block: Intent.() -> Unit
        ) {
            val intent = Intent(context, T::class.java)
            intent.block()
            context.startActivityForResult(intent, requestCode)
        }
    }
}
