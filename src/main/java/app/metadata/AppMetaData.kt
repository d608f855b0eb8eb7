/*
 * Holds configuration strings read from the manifest meta-data of the running package into one
 * shared instance. Callers get the instance through getInstance, call loadMetaData with a context,
 * then read the fields. The fields stay empty until a load succeeds.
 */
package app.metadata

import android.content.Context
import android.content.pm.PackageManager

/**
 * The private constructor and private setters mean loadMetaData is the only writer of these
 * fields.
 */
class AppMetaData private constructor() {
    /**
     * 高德地图 key 值
     */
    var amapApiKey: String = ""
        private set

    /**
     * 渠道标识
     */
    var erpChannel: String = ""
        private set

     // 科大讯飞appID
    var xfAppId: String = ""
        private set

    // 友盟appID
    var uMengId: String = ""
        private set

    // 微信 key
    var wxAppId: String = ""
        private set

    // 微信 secret
    var wxAppSecret: String = ""
        private set
    // 小米账号
    var xiaomiAppId: String = ""
        private set

    // 小米密钥
    var xiaomiAppKey: String = ""
        private set

    // 欧珀密钥
    var oppoAppKey: String = ""
        private set

    // 欧珀密钥
    var oppoAppSecret: String = ""
        private set
    // 华为appid
    var huaweiAppId: String = ""
        private set

    companion object {

        /**
         * Created on first access under a lock, so every caller shares one object.
         */
        val lazy: AppMetaData by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppMetaData()
        }

        fun getInstance() = lazy
    }

    /**
     * 加载 MetaData 配置数据
     */
    fun loadMetaData(context: Context) {
        val packageManager: PackageManager = context.packageManager
        try {
            val applicationInfo = packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val mataData = applicationInfo.metaData
            amapApiKey = "${mataData.getString("com.amap.api.v2.apikey")}"
            erpChannel = ""+ mataData.getString("ERP_CHANNEL")
            xfAppId = ""+ mataData.getString("XF_APP_ID")
            uMengId = ""+ mataData.getString("U_MENG_ID")
            wxAppId = ""+ mataData.getString("WX_APP_ID")
            wxAppSecret = ""+ mataData.getString("WX_APP_SECRET")
            // Every slash is removed from this value and from the two other slash-stripped values
            // below; for example "a/b" becomes "ab".
            xiaomiAppId = (""+ mataData.getString("APP_ID_xiaomi")).replace("/","")
            xiaomiAppKey = (""+ mataData.getString("APP_KEY_xiaomi")).replace("/","")
            oppoAppKey = ""+ mataData.getString("APP_KEY_OPPO")
            oppoAppSecret = ""+ mataData.getString("APP_SECRET_OPPO")
            huaweiAppId = (""+ mataData.getString("APP_ID_Huawei")).replace("/","")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }


}
