/*
 * Detects a burst of taps. recordClick keeps the uptime of the last six clicks in a sliding array,
 * calls the registered listener when all six fall within two seconds, and then clears the history.
 * The check does nothing unless isDevelopment is stored as true or the caller passes isLimit as
 * false. A single instance is shared through getInstance.
 */
package app.util2

import android.os.SystemClock
import v4.SpUtils

class FastClickGuard private constructor() {

    /**
     * 点击次数
     */
    private var clickCount = 0
    /**
     * 最大点击次数
     */
    private var maxClicks = 6
    /**
     * 点击的时间间隔
     */
    private var intervalMillis: Long = 2000
    /**
     * 点击事件回调
     */
    private var listener: OnFastClickListener? = null
    /**
     * 数组里每个点击的时刻
     */
    private var clickTimes: LongArray = LongArray(maxClicks)

    fun recordClick(isLimit:Boolean) {
        if(!SpUtils.decodeBool("isDevelopment",false)&&isLimit) return
        // Shifting left drops the oldest stamp. For taps at 0, 300, ..., 1500 ms, clickTimes[0] is
        // 0, which is >= 1500 - 2000, so the sixth tap fires.
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.size - 1)
        clickTimes[clickTimes.size - 1] = SystemClock.uptimeMillis()
        if (clickTimes[0] >= SystemClock.uptimeMillis() - intervalMillis) {
            listener?.onFastClick()
            for (i in clickTimes.indices) {
                clickTimes[i] = 0
            }
            clickCount = 0
        } else {
            clickCount ++
        }
    }
    /**
     * 点击回调接口
     */
    interface OnFastClickListener {
        fun onFastClick()
    }

    companion object {
        private var instance: FastClickGuard? = null
        @Synchronized
        fun getInstance():FastClickGuard{
            return getOrCreate()!!
        }
        fun getOrCreate():FastClickGuard? {
            if (instance == null) {
                instance = FastClickGuard()
            }
            return instance
        }
    }
    fun setListener(listener: OnFastClickListener) {
        this.listener = listener
    }

    fun clearListener() {
        this.listener = null
    }

}
