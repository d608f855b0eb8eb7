package com.prinenex.erpmobile

import com.luck.picture.lib.entity.LocalMedia
import picture.PictureSelectHelper
import app.util.Logger

class MultiImageResultCallback(
    private val activity: MainActivity,
    private val compressQuality: Int
) : PictureSelectHelper.ResultListener {
    /**
     * Uploads every selected item at the same quality without waiting between them. Only the first
     * path is logged.
     */
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let {
            Logger.log(MainActivity.getTag(activity), result[0]?.realPath.toString())
            result.forEach {
                MainActivity.uploadCompressedImage(activity, it?.realPath, compressQuality)
            }
        }
    }

    override fun onCancel() {}
}
