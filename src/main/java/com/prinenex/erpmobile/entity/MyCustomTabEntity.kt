/*
 * A tab entry that shows only a text title; both icon getters return 0, so it has no icons.
 */
package com.prinenex.erpmobile.entity

import app.tab.TabItem

class MyCustomTabEntity(val title: String) : TabItem {

    override fun getTabSelectedIcon(): Int {
        return 0
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return 0
    }
}
