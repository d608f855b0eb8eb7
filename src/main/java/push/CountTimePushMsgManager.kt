/*
 * Polls the server for home reminders every 15 seconds on a java.util.Timer and turns each
 * returned item into a system notification. The shared instance builds the timer in init; start
 * reschedules it and stop cancels it, but both return early when a push registration id is stored
 * and the version code is at least 3215001. Each tick runs fetchNotifications on the timer thread,
 * which posts the session to the remind path, parses the reply with Gson and passes non-empty data
 * to showNotifications. That method posts a refresh event, then notifies once per item and raises
 * the app badge.
 */
package push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import app.api.ApiUrls
import app.util.Logger
import app.jsbridge.DeviceInfo as NetUtils
import app.util.StickyLiveDataBus
import app.util2.AppIconResolver
import app.util2.BadgeUtils
import app.util2.HttpHelper
import app.util2.RefreshActions.freshRemindSettingNotify
import androidx.core.app.NotificationCompat
import com.scandecode.R
import com.prinenex.erpmobile.app.PrineNexApp
import com.prinenex.erpmobile.components.broadcast.NotifyClickReceiver
import com.prinenex.erpmobile.entity.ZBNotification
import com.google.gson.Gson
import java.util.Timer
import java.util.TimerTask
import v4.SpUtils
import web.bridge.AppConfig

/**
 * 推送消息管理类
 */
class CountTimePushMsgManager private constructor() {

    private val context: Context = PrineNexApp.get()
    /**
     * 定时器任务体
     */
    private var timerTask: TimerTask? = null

    /**
     * 初始化定时器
     */
    private fun initTimer() {
        // Returns early if the shared timer exists, so a task is only ever created together with a
        // new timer.
        if (timer!=null) return
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                fetchNotifications()
            }
        }
    }

    /**
     * 开始轮询
     */
    fun start() {
        val versionName = SpUtils.decodeString("versionName","")
        // Dots are removed before parsing, so "3215.001" becomes 3215001; a name that is not all
        // digits after that throws NumberFormatException out of start.
        val versionCode = versionName.replace(".","").toInt()
        if (!TextUtils.isEmpty(SpUtils.decodeString("PushRegistId", "")) && versionCode >= 3215001) {
            return
        }
        // A cancelled Timer cannot be reused and a TimerTask cannot be scheduled twice, so the
        // current pair, even the unscheduled one from init, is discarded and a fresh pair is built
        // before scheduling; this lets start be called again.
        cancelTimer()
        if (timer==null) initTimer()
        //每15秒就会有异步请求被触发，可间隔修改时间
        timer?.schedule(timerTask,0,15000)
    }

    /**
     * 取消轮询
     */
    private fun cancelTimer() {
        if (timer!=null){
            timer?.cancel()
            timerTask?.cancel()
            timer = null
            timerTask = null
        }
    }

    /**
     * 停止轮询
     */
    fun stop() {
        val versionName = SpUtils.decodeString("versionName","")
        val versionCode = versionName.replace(".","").toInt()
        if (!TextUtils.isEmpty(SpUtils.decodeString("PushRegistId", "")) && versionCode >= 3215001) {
            return
        }
        // Clears both fields so that a later start builds a new pair.
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }

    /**
     * 获取远程通知数据
     */
    fun fetchNotifications(){
        if(!NetUtils.isNetworkAvailable(context)){
            Logger.e(tag,"【返回信息错误】网络不可用")
            return
        }
        var model = "home"
        // 拼请求json
        var para = "{session:\"" + SpUtils.decodeString("session", "") + "\",model:\"" + model + "\""
        para += "}"

        val response = HttpHelper.getInstance(context).postBody(context,ApiUrls.getLocalBaseUrl() + ApiUrls.remindHomePath,para)
        // Replies starting with "err:" are treated as failures and are only logged.
        if (response != null && response.length>=4 && response.substring(0,4)=="err:"){
            Logger.e(tag,response)
            return
        }

        try {
            // Parse failures land in the catch below and are only logged; the next tick tries
            // again.
            val notification: ZBNotification = Gson().fromJson(response,ZBNotification::class.java)
            Logger.i(tag,"$response")
            if (notification.datas != null && notification.datas.size > 0){
                showNotifications(notification)
            }
        } catch (e: Exception) {
            Logger.e(tag,"$response"+e.message+"")
        }
    }

    /**
     * 显示远程通知信息
     * @param notification
     */
    fun showNotifications(notification: ZBNotification){
        // The refresh event is posted once per batch, before any notification is shown.
        StickyLiveDataBus.getStickyLiveData<String>(freshRemindSettingNotify).post(freshRemindSettingNotify)

        val datas = notification.datas
        val len = datas.size
        for (i in 0 until len){
            val bean = datas[i]

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            var builder = NotificationCompat.Builder(context,AppConfig.CHANNEL_NAME)
                    .setAutoCancel(true)
                    .setContentTitle(context.resources.getString(R.string.app_name))
                    .setContentText(bean.name+""+bean.firstmsg)
                    .setSmallIcon(AppIconResolver.getLauncherIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources,AppIconResolver.getLauncherIcon()))

            // 8.0 通知渠道（Notification Channels）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later, channel "2022" is registered for every item and replaces
                // the AppConfig.CHANNEL_NAME id that the builder got at construction.
                val channelId = "2022"
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, AppConfig.CHANNEL_NAME, importance)
                channel.enableLights(true)
                channel.lightColor = Color.GREEN
                channel.setShowBadge(true)
                notificationManager.createNotificationChannel(channel)
                builder.setChannelId(channelId)
            }

            // -1 is NotificationCompat.DEFAULT_ALL, which turns on the default sound, vibration
            // and lights.
            builder.setDefaults(-1)

            val notification = builder.build()
            val intent = Intent()
            intent.setClass(context, NotifyClickReceiver::class.java)
            intent.action = NotifyClickReceiver.SERVICE_NOTIFICATION_ACTION
            intent.putExtra("datasBean",bean)

            // one id a notification: those built in the same millisecond would replace each other
            val uniqueIdentification = System.currentTimeMillis().toInt() + i
            Log.d("ServiceManger", "uniqueIdentification:$uniqueIdentification")
            // The id also serves as the PendingIntent request code, so each item gets its own
            // broadcast intent carrying its own datasBean, fixed by FLAG_IMMUTABLE.
            notification.contentIntent = PendingIntent.getBroadcast(context,uniqueIdentification,intent,PendingIntent.FLAG_IMMUTABLE)
            // More than five items are paced: each notify is followed by a 700 ms sleep on the
            // calling thread, so eight items hold that thread for 5.6 s.
            if (len<=5){
                notificationManager.notify(uniqueIdentification, notification)
            } else {
                notificationManager.notify(uniqueIdentification, notification)
                try {
                    Thread.sleep(700)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            // The badge count grows by one for each item shown and is not reset here.
            BadgeUtils.badgeCount += 1
            BadgeUtils.setBadgeCount(context,BadgeUtils.badgeCount,notification)
        }
    }

    companion object {
        /**
         * 定时器对象
         */
        var timer : Timer? = null
        const val tag = "TAG-CountTimePushMsgManager"

        /**
         * Lazy creation under a lock yields one manager, which shares the companion's timer field.
         */
        private val lazyInstance: CountTimePushMsgManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CountTimePushMsgManager() }

        fun getInstance(): CountTimePushMsgManager {
            return lazyInstance
        }
    }

    /**
     * Builds the timer and task at creation, but nothing is scheduled until start is called.
     */
    init {
        initTimer()
    }
}
