package com.prinenex.erpmobile.entity

/** One row of the language list: the shown name and the language code ("cn", "en"). */
data class LanguageBean(val languageText: String, val languageType: String)
