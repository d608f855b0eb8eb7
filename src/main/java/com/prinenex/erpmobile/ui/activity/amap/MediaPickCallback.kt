/*
 * Receives the picture picker's result for GDTrackOverlayActivity: only the first item's real path
 * is logged and passed to compressImageBridge for compression and upload. Cancel does nothing, and
 * download and preview-delete only call the interface defaults.
 */
package com.prinenex.erpmobile.ui.activity.amap

import com.luck.picture.lib.entity.LocalMedia

import app.util.Logger

import picture.PictureSelectHelper

class MediaPickCallback(private val activity: GDTrackOverlayActivity) : PictureSelectHelper.ResultCallback {
    override fun onResult(list : ArrayList<LocalMedia>?) {
        list?.also {
            Logger.d(activity.tag, it[0]?.realPath.toString())
            activity.compressImageBridge(it[0]?.realPath)
        }
    }

    override fun onCancel() {
    }

    // 图片进行下载时的回调
    override fun onDownload(bean: LocalMedia): Boolean {
        return super.onDownload(bean)
    }

    // 预览界面调用删除后的回调
    override fun onPreviewDelete(position: Int) {
        super.onPreviewDelete(position)
    }
}
