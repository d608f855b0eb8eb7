package com.prinenex.erpmobile

import com.luck.picture.lib.entity.LocalMedia
import picture.PictureSelectHelper
import app.util.Logger

class ImageSelectResultCallback(
    private val activity: MainActivity
) : PictureSelectHelper.ResultListener {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.let {
            Logger.log(MainActivity.getTag(activity), result[0]?.realPath.toString())
            if (result.isNotEmpty()) {
                var count = 0
                // Uploads run one after another. Example with 3 items: upload 0, callback sets
                // count 1 and uploads 1, count 2 uploads 2, count 3 clears the callback. An
                // already-installed callback is reused instead, and then only item 0 is sent here.
                if (MainActivity.getResultCallback(activity) == null) {
                    MainActivity.setResultCallback(
                        activity,
                        object : MainActivity.ResultCallback {
                            override fun onResult2(data: String, hasNext: Boolean) {
                                count++
                                if (count == result.size) {
                                    MainActivity.setResultCallback(activity, null)
                                } else {
                                    MainActivity.uploadFile(
                                        activity,
                                        result[count]?.realPath,
                                        MainActivity.getResultCallback(activity)
                                    )
                                }
                            }
                        })
                }

                MainActivity.uploadFile(
                    activity,
                    result[count]?.realPath,
                    MainActivity.getResultCallback(activity)
                )
            }
        }
    }

    override fun onCancel() {}
}
