package com.prinenex.erpmobile.entity.attendance

/** The attendance page's "home" reply: the user, the team's clock-in rules and today's schedule (Gson target). */
class AttendanceInfoBean {
    var userName: String = ""
    var photos: String = ""
    var isActionPath = false
    var isAttendanceTeam = false
    var isAppClock = false
    var isShowClockTip = false
    var isSetClasses = false
    var isSchedule = false
    var isReportLocation = false
    var isAddress = false
    var isWifi = false
    var clockTip: String = ""
    /** 0 free, 1 strict (only inside a region), 2 report the position instead of clocking in */
    var clockStyle = 0
    /** metres around each address */
    var radius = 0
    var addressInfos: List<AddressInfosBean> = ArrayList()
    var wifiInfos: List<WifiInfosBean> = ArrayList()
    var travelList: String = ""
    var relatedCustom: String = ""
    var dateTxt: String = ""
    var weekTxt: String = ""
    var clockSign: String = ""
    var clockSignOut: String = ""

    /** A clock-in address in BD-09 degrees. */
    class AddressInfosBean {
        var latitude: String = ""
        var longitude: String = ""
        var addressmsg: String = ""
    }

    class WifiInfosBean {
        var macmsg: String = ""
    }
}
