/*
 * Shows a SmartRefreshLayout load-more footer made of a looping GIF and a status line whose text
 * follows the refresh state. Once setNoMoreData(true) is called, the no-more text stays fixed:
 * state changes are ignored and onFinish returns no delay. The status strings live in the
 * companion object, so changing one changes it for every footer instance. The drag, move, release
 * and color callbacks are empty, and the footer translates along with the content.
 */
package com.prinenex.widget.refresh

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.prinenex.widget.R

class MyRefreshFooter @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), RefreshFooter {
    /**
     * While true, onStateChanged and onFinish leave the text untouched.
     */
    private var noMoreData: Boolean = false

    /**
     * Inflating with this as the root attaches the layout and returns this view, which getView
     * hands to the refresh layout.
     */
    private val footerView: View = inflate(context, R.layout.layout_refresh, this)

    private val refreshText: TextView = footerView.findViewById<View>(R.id.tvRefresh) as TextView
    private val loadingImage: ImageView = footerView.findViewById<View>(R.id.headerImg) as ImageView

    init {
        // Picks the GIF asset by the app's package name; one specific package gets the common
        // variant.
        val url = if (context.packageName == "com.example.erpmobile"){
            "file:///android_asset/gif_loading_common.gif"
        }else{
            "file:///android_asset/gif_loading.gif"
        }
        Glide.with(context)
            .asGif()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(loadingImage)
    }

    @SuppressLint("RestrictedApi")
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Text changes only when the flag actually changes, so repeated calls with the same value
        // keep the current text.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            if (noMoreData) {
                refreshText.text = noMoreDataText
            } else {
                refreshText.text = idleText
            }
        }
        return true
    }

    @SuppressLint("RestrictedApi")
    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (!noMoreData) {
            when (newState) {
                RefreshState.None -> refreshText.text = idleText
                RefreshState.PullUpToLoad -> refreshText.text = idleText
                RefreshState.Loading -> refreshText.text = loadingText
                RefreshState.LoadReleased -> refreshText.text = loadingText
                RefreshState.ReleaseToLoad -> refreshText.text = releaseText
                // Refreshing shows the same release text as ReleaseToLoad.
                RefreshState.Refreshing -> refreshText.text = releaseText
                else -> {}
            }
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // With no more data, returns 0 so the footer closes without delay and keeps the no-more
        // text instead of a result text.
        if (!noMoreData) {
            if (success) {
                refreshText.text = successText
            } else {
                refreshText.text = failureText
            }
            return 500 // 延迟500毫秒之后再弹回
        }
        return 0
    }

    @SuppressLint("RestrictedApi")
    override fun onHorizontalDrag(percent: Float, offset: Int, footerHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onInitialized(refreshKernel: RefreshKernel, footerHeight: Int, maxDragHeight: Int) {
    }

    @SuppressLint("RestrictedApi")
    override fun onReleased(
        refreshLayout: RefreshLayout, footerHeight: Int, maxDragHeight: Int
    ) {
    }

    @SuppressLint("RestrictedApi")
    override fun onStartAnimator(
        refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int
    ) {
    }

    @SuppressLint("RestrictedApi")
    override fun onMoving(
        isDragging: Boolean, percent: Float, offset: Int, footerHeight: Int, maxDragHeight: Int
    ) {
    }

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean {
        return false
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.Translate
    }

    override fun getView(): View {
        return footerView
    }

    @SuppressLint("RestrictedApi")
    override fun setPrimaryColors(vararg primaryColors: Int) {
    }

    /**
     * Mutable and shared by all instances, so these can be set once before any footer is shown.
     */
    companion object {
        var idleText = "上拉加载"
        var loadingText = "正在加载"
        var releaseText = "松开加载"
        var successText = "加载完成"
        var failureText = "加载失败"
        var noMoreDataText = "没有更多了"
    }
}
