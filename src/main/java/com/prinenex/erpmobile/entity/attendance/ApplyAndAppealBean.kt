package com.prinenex.erpmobile.entity.attendance

/** One row of an application or appeal list. */
class ApplyAndAppealBean {
    var applyType: String = ""
    var applyState: String = ""
    var applyName: String = ""
    var applyStartTime: String = ""
    var applyEndTime: String = ""
    var id: String = ""
    /** detail page, ends in "ord=" */
    var url: String = ""
}
