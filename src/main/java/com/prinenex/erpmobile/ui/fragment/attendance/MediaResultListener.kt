/*
 * Sends the real path of the first selected media item to the sign fragment for compression,
 * logging it under that fragment's tag; a cancel does nothing.
 */
package com.prinenex.erpmobile.ui.fragment.attendance

import picture.PictureSelectHelper
import app.util.Logger
import com.luck.picture.lib.entity.LocalMedia

class MediaResultListener(private val fragment: AttendanceSignFragment) : PictureSelectHelper.OnResultCallback {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let {
            Logger.debug(
                fragment.tag,
                it[0]?.realPath.toString()
            )
            fragment.compressImage(it[0]?.realPath)
        }
    }

    override fun onCancel() {}
}
