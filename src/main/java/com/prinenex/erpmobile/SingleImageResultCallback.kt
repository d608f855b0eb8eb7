package com.prinenex.erpmobile

import com.luck.picture.lib.entity.LocalMedia
import picture.PictureSelectHelper
import app.util.Logger

class SingleImageResultCallback(
    private val activity: MainActivity
) : PictureSelectHelper.ResultListener {
    /**
     * Only the first selected item is uploaded, with no completion callback.
     */
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let {
            Logger.log(MainActivity.getTag(activity), result[0]?.realPath.toString())
            MainActivity.uploadFile(activity, result[0]?.realPath, null)
        }
    }

    override fun onCancel() {}
}
