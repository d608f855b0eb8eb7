package view

import com.scwang.smart.refresh.layout.listener.OnRefreshListener

/**
 * The mine page: pull-to-refresh reloads the user's data.
 */
interface MineView : OnRefreshListener
