package com.prinenex.erpmobile.entity.attendance

/** The reported positions (ReportLocation reply, Gson target). */
class AttendanceReportBean {
    var data: List<DataBean> = ArrayList()

    class DataBean {
        /** "longitude,latitude" in BD-09, may be empty */
        var currcoords: String = ""
        var imageUrl: List<String> = ArrayList()
        var addressName: String = ""
    }
}
