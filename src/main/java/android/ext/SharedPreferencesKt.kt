/*
 * Runs a block on a preferences editor, then commits synchronously or applies asynchronously.
 */
package android.ext

import android.annotation.SuppressLint
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
inline fun SharedPreferences.edit(commit: Boolean = false, action: SharedPreferences.Editor.() -> Unit) {
    edit().also(action).run {
        if (commit)
            commit()
        else
            apply()
    }
}
