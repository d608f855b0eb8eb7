/*
 * Lets the user turn each reminder type on or off, grouped under captions loaded from
 * remindset.asp. initData requests the settings, and onSuccess parses the nested home JSON into
 * MessageBean groups, each drawn with its own inner list of switches. Toggling a switch posts a
 * saveSet command at once and puts the switch back if the save fails. Successful saves set change
 * flags that sendRefreshNotify turns into a sticky bus message when the user leaves by back or the
 * left button. Request paths and reply bodies also build up in requestDebugData, which is copied
 * to AppConfig.debugData on pause and resume.
 */
package com.prinenex.erpmobile.ui.activity.message

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ax.common.bean.RequestData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityRemindSettingBinding
import com.prinenex.erpmobile.entity.message.MessageBean
import com.prinenex.work.base.BaseActivity
import app.api.NetworkManager
import app.util.DefaultImage
import app.util.Logger
import app.util.ScreenUtil
import app.util.StickyLiveDataBus
import app.util2.AssetFileCache
import callback.ResponseCallback
import com.google.gson.Gson as JsonParser
import web.bridge.AppConfig
import v4.SpUtils
import org.json.JSONObject

class RemindSettingActivity : BaseActivity() {
    /**
     * Both flags are set only when a save succeeds, and they are read by sendRefreshNotify when
     * the screen is left.
     */
    private var todoItemChanged = false
    private var messageReminderChanged = false
    /**
     * Guards the debug text so that only the first save appends its request path.
     */
    private var sentRequestCount = 0

    /**
     * Builds up the text that onPause and onResume copy into AppConfig.debugData.
     */
    private fun appendRequestDebug(url: String?, body: String?) {
        requestDebugData += ("******页面路径:" + SpUtils.getString("localurl", "")
                + url + "\r\n")
        requestDebugData += ("====响应内容====\r\n"
                + body + "\r\n")
    }

    override fun onPause() {
        super.onPause()
        // Both lifecycle points copy the text gathered so far, so the config holds whatever had
        // been appended by the last pause or resume.
        AppConfig.debugData = requestDebugData
    }

    override fun onResume() {
        super.onResume()
        AppConfig.debugData = requestDebugData
    }

    private fun sendRefreshNotify() {
        // Every branch posts to the same sticky key, and the value tells listeners what to
        // refresh; nothing is posted when no save succeeded.
        if (messageReminderChanged && todoItemChanged) {
            val sl =
                StickyLiveDataBus.instance.getStickyLiveData<String>("freshRemindSettingNotify")
            sl.post("freshRemindSettingNotify")
        } else if (todoItemChanged) {
            val sl =
                StickyLiveDataBus.instance.getStickyLiveData<String>("freshRemindSettingNotify")
            sl.post("toDoItemRefresh")
        } else if (messageReminderChanged) {
            val sl =
                StickyLiveDataBus.instance.getStickyLiveData<String>("freshRemindSettingNotify")
            sl.post("messageReminderRefresh")
        }
    }

    private lateinit var binding: ActivityRemindSettingBinding
    override fun getLayoutView(): View {
        binding = ActivityRemindSettingBinding.inflate(layoutInflater)
        return binding.root
    }
    private var groupAdapter: BaseQuickAdapter<MessageBean.GroupsBean, BaseViewHolder>? = null

    override fun getLayoutId() = R.layout.activity_remind_setting

    override fun initView() {
        initWork()
    }

    override fun initData() {
        requestRemindSetting()
    }

    override fun listener() {
    }

    private fun requestRemindSetting() {
        showRequestLoading()
        val data = ArrayList<RequestData>()
        data.add(RequestData("model", "home"))
        // Shows the loading state and posts model=home; the reply arrives in onSuccess at the end
        // of this class.
        NetworkManager.getInstance().postDatas("sysa/mobilephone/systemManage/remindset.asp", data, this)
    }

    private fun initWork() {
        groupAdapter =
            object :
                BaseQuickAdapter<MessageBean.GroupsBean, BaseViewHolder>(
                    R.layout.adapter_item_remind_settings
                ) {
                override fun convert(
                    holder: BaseViewHolder,
                    item: MessageBean.GroupsBean
                ) {
                    holder.setText(R.id.tvItemRemindTitle, item.caption)
                    // Each group row owns a nested RecyclerView, and a fresh adapter is built for
                    // it on every bind.
                    val rv = holder.getView<RecyclerView>(R.id.rvRemindListSetting)
                    val adapter =
                        object : BaseQuickAdapter<MessageBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean, BaseViewHolder>(
                            R.layout.adapter_item_remind_setting
                        ) {
                            override fun convert(
                                holder: BaseViewHolder,
                                item: MessageBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean
                            ) {
                                holder.setText(R.id.tvItemRemindMsgTitle, item.caption)

                                val remindLogo: ImageView = holder.getView(R.id.ivItemSettingIcon)
                                Glide.with(context).asBitmap()
                                    .load(AssetFileCache.getInstance().getImageFile("icos/notice/${item.ico}.png"))
                                    .error(DefaultImage.instance.getDefaultImageRes())
                                    .into(remindLogo)

                                val push: SwitchCompat = holder.getView(R.id.swMinePushMsg)
                                // The listener is removed before isChecked is set, so binding or
                                // recycling a row does not fire a save.
                                push.setOnCheckedChangeListener(null)
                                // The switch is checked only when tiptxt equals "0"; any other
                                // value, including null, shows it unchecked.
                                push.isChecked = item.tiptxt == "0"

                                push.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                                  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                                    Logger.debug("TAG-SwitchCompat", isChecked.toString())
                                    val url = item.url
                                    // The id sent is the second underscore-separated part of ico,
                                    // so an ico of a_b gives b, while item.url becomes the request
                                    // path.
                                    val logo = item.ico.split("_")[1]
                                    saveRemindSetting(
                                        url,
                                        push,
                                        logo,
                                        this
                                    )
                                  }
                                })
                            }
                        }
                    rv.adapter = adapter
                    // Only the icoview list from the first field's source is shown for a group.
                    adapter.setNewInstance(item.fields[0].source.icoview)

                    // An empty inner list gets a fixed height of 208dp, which leaves room for the
                    // notData view.
                    if (adapter.itemCount == 0){
                        val lp = rv.layoutParams
                        lp.height = ScreenUtil.dp2px(this@RemindSettingActivity,208f)
                        rv.layoutParams = lp
                    }

                    // notData is hidden whenever the group has at least one switch.
                    holder.setGone(
                        R.id.notData,
                        adapter.itemCount > 0
                    )
                }
            }
        binding.rvRemindWorkSetting.layoutManager = LinearLayoutManager(this)
        binding.rvRemindWorkSetting.adapter = groupAdapter
        groupAdapter?.setEmptyView(com.elvirex.erpmobile.R.layout.layout_not_data)
    }


    /**
     * Here come is the path under sysa/, url is the id value, and listener is attached again after
     * a failed save has reverted the switch.
     */
    private fun saveRemindSetting(come: String?, push: SwitchCompat, url: String?, listener: CompoundButton.OnCheckedChangeListener) {
        val reminder = if (push.isChecked) 1 else 0 //是否开启提醒
        val data = ArrayList<RequestData>()

        val head = HashMap<String, Any>()
        head["model"] = "init"
        head["action"] = "sys"
        head["cmdkey"] = "saveSet"

        data.add(RequestData("id", url))
        // stop is the inverse of the switch: checked gives 1 xor 1 = 0, and unchecked gives 1 xor
        // 0 = 1.
        data.add(RequestData("stop", 1 xor reminder))
        if (sentRequestCount == 0) {
            sentRequestCount++
            requestDebugData += ("******页面路径:sysa/" + come
                    + "\r\n")
        }
        // The reply goes to this inline callback, not to the activity's onSuccess, so it neither
        // appends debug text nor reloads the groups.
        NetworkManager.getInstance().postDatasWithMap("sysa/$come", data, head, object : ResponseCallback {
                override fun onSuccess(model: String?, body: String?, page: String?) {
                    // Both flags are set together, so leaving after any successful save posts
                    // freshRemindSettingNotify.
                    todoItemChanged = true
                    messageReminderChanged = true
                    hintRequestLoading()
                }

                override fun onFailed(model: String?, code: Int, message: String?) {
                    hintRequestLoading()
                    showToast(message)
                    // Sets the switch back to its state before the tap, with its listener detached so
                    // the revert sends no save.
                    push.setOnCheckedChangeListener(null)
                    push.isChecked = reminder == 0
                    push.setOnCheckedChangeListener(listener)

                }
            })
    }

    /**
     * Both exits, back and the left button, post the refresh notice before the screen closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        sendRefreshNotify()
        super.onBackPressed()
    }

    override fun onLeftClick() {
        sendRefreshNotify()
        super.onLeftClick()
    }

    override fun onSuccess(model: String?, body: String?, page: String?) {
        super.onSuccess(model, body, page)
        // model is recorded as the page path alongside the raw body.
        appendRequestDebug(model, body)
        try {
            val json = JSONObject(body)
            // home is read as a string and then parsed a second time into MessageBean with Gson.
            val home = json.getJSONObject("body").getString("home")
            val messageBean = JsonParser().fromJson(home, MessageBean::class.java)
            messageBean?.let {
                title = it.caption
                val groups = it.groups
                // An empty groups list leaves the adapter as it is, so the empty view stays; a
                // parse error also leaves the screen unchanged.
                if (groups.isNotEmpty()) {
                    groupAdapter?.setNewInstance(groups)
                }
            }
        } catch (e: Exception) {
        }
    }

}
