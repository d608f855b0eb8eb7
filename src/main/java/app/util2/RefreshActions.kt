/*
 * Holds the string keys used as event names; CountTimePushMsgManager posts
 * freshRemindSettingNotify on StickyLiveDataBus.
 */
package app.util2

object RefreshActions{

    const val freshRemindSettingNotify = "freshRemindSettingNotify"

    const val toDoItemRefresh = "toDoItemRefresh"

    const val messageReminderRefresh = "messageReminderRefresh"

    const val trackOverlayRefresh = "trackOverlayRefresh"

    const val attendanceRecodeRefresh = "attendanceRecodeRefresh"

    const val switchOs = "switchOS"

    const val switchOsRefresh = "switchOSRefresh"

    const val h5ToNativeRefresh = "h5ToNativeRefresh"
}
