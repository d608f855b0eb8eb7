/*
 * Gives layout values that depend on whether config.AppConfig has a language set, through one
 * lazily created shared instance.
 */
package app.util2

import config.AppConfig as LocaleConfig

class LocaleAdapter private constructor() {

    fun getDisplayMode(): Int {
        return if (LocaleConfig.getInstance().language == "") {
            2
        } else {
            1
        }
    }

    /**
     * Adds 26 only when no language is set, so 14f becomes 40f; otherwise the size comes back
     * unchanged.
     */
    fun adjustSize(size: Float): Float {
        return if (LocaleConfig.getInstance().language == "") {
            size + 26
        } else
            size
    }


    companion object {
        private val instanceHolder: Lazy<LocaleAdapter> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LocaleAdapter() }

        fun getInstance(): LocaleAdapter {
            return instanceHolder.value
        }
    }
}
