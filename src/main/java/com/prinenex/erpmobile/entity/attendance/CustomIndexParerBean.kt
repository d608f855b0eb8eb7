package com.prinenex.erpmobile.entity.attendance

/** A report column: its position in each row and its dbname. */
class CustomIndexParerBean(var index: Int, var keyName: String, var value: String)
