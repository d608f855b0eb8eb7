package com.prinenex.erpmobile

import android.content.Intent
import photo.PhotoCallbacks as CaptureResultHolder
import com.luck.picture.lib.entity.LocalMedia
import com.prinenex.erpmobile.ui.activity.CamaraActivity
import com.hjq.permissions.OnPermissionCallback
import picture.PictureSelectHelper
import app.util.Logger

class CameraPermissionCallback(
    private val useCustomCamera: Boolean,
    private val activity: MainActivity,
    private val compressQuality: Int,
    private val userName: String,
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (useCustomCamera) {
            // The listener is registered before the capture screen starts, so the captured image
            // reaches it.
            CaptureResultHolder.getInstance().callback = object : CaptureResultHolder.Callback {
                override fun onPhotoSaved(imgPath: String) {
                    Logger.log(MainActivity.getTag(activity), imgPath)
                    // Clears itself on the first capture, so a later capture cannot upload again
                    // with this quality.
                    CaptureResultHolder.getInstance().callback = null
                    MainActivity.uploadCompressedImage(activity, imgPath, compressQuality)
                }
            }

            // Request code 200, with an empty address extra. The upload comes from the listener,
            // not from the activity result.
            val intent = Intent(activity, CamaraActivity::class.java)
            intent.putExtra("user", userName)
            intent.putExtra("address", "")
            activity.startActivityForResult(intent, 200)
            // Skips the gallery picker when the custom camera is used.
            return
        }

        val pictureSelectHelper = PictureSelectHelper.getInstance()
        pictureSelectHelper.selectImage(
            activity,
            object : PictureSelectHelper.ResultListener {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.let {
                        // Only the first picked image is uploaded, compressed at compressQuality.
                        Logger.log(MainActivity.getTag(activity), result[0]?.realPath.toString())
                        MainActivity.uploadCompressedImage(
                            activity,
                            result[0]?.realPath,
                            compressQuality
                        )
                    }
                }

                override fun onCancel() {}
            })
    }

    override fun onDenied(
        permissions: MutableList<String>,
        doNotAskAgain: Boolean
    ) {
        super.onDenied(permissions, doNotAskAgain)
        // Only a permanent refusal shows the camera-permission hint.
        if (doNotAskAgain) {
            MainActivity.showToastMessage(
                activity,
                activity.resources.getString(R.string.str_camara_permission)
            )
        }
    }
}
