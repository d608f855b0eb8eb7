/*
 * Shows the current user's profile from a server response. initView reads the "infoUrl" extra and
 * attaches the list adapter, initData posts the request, and onSuccess parses the reply. In the
 * first group of that reply, the first field supplies the avatar path and its caption, and the
 * later fields become rows in rvInfoDetails. Each reply is also appended to requestDebugData,
 * which is copied into AppConfig.debugData on resume and on pause.
 */
package com.prinenex.erpmobile.ui.activity.mine

import android.text.TextUtils
import android.view.View
import app.api.ApiUrls
import app.api.NetworkManager
import com.ax.common.bean.RequestData
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityMyInfoBinding
import com.prinenex.erpmobile.entity.mine.MineInfoBean
import com.prinenex.widget.TextBoxView
import com.prinenex.work.base.BaseActivity
import web.bridge.AppConfig
import com.google.gson.Gson
import org.json.JSONObject
import v4.SpUtils

class MyInfoActivity: BaseActivity() {

    /**
     * Stays null until setupAdapter runs from initView; onSuccess fills it only through a safe
     * call.
     */
    var adapter: BaseQuickAdapter<MineInfoBean.FieldsBean, BaseViewHolder>? = null

    lateinit var binding: ActivityMyInfoBinding
    /**
     * Path segment that is appended after "sysa/" to form the request path.
     */
    var infoUrl = ""

    override fun getLayoutView(): View {
        binding = ActivityMyInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_info
    }

    override fun initView() {
        // This must run before initData, because loadInfoData builds its request path from
        // infoUrl.
        infoUrl = intent.getStringExtra("infoUrl").toString()
        setupAdapter()
    }

    override fun initData() {
        loadInfoData()
    }

    override fun listener() {

    }

    /**
     * Shows the loading indicator, then posts the single parameter model=home to "sysa/" +
     * infoUrl, passing this activity as the third argument.
     */
    fun loadInfoData(){
        showRequestLoading()
        val datas = ArrayList<RequestData>()
        datas.add(RequestData("model", "home"))
        NetworkManager.getInstance().postDatas("sysa/"+infoUrl, datas, this)
    }

    fun setupAdapter(){
        // The adapter starts with no data and is replaced as a whole by setNewInstance when a
        // reply arrives.
        adapter = object : BaseQuickAdapter<MineInfoBean.FieldsBean, BaseViewHolder>(
            R.layout.adapter_item_my_info,
            null
        ){
            // Each row shows the field's caption as the title and its text on the right, with the
            // panel hidden and the sub-words colour applied.
            override fun convert(holder: BaseViewHolder, item: MineInfoBean.FieldsBean) {
                (holder.getView(R.id.tbvItemInfo) as TextBoxView).setTitle(item.caption).setRightText(item.text).setPanelVisible(false).setContentColor(resources.getColor(com.elvirex.erpmobile.R.color.color_main_sub_words))
            }
        }
        binding.rvInfoDetails.adapter = adapter
    }

    override fun onSuccess(requestId: String?, result: String?, resultBean: String?) {
        super.onSuccess(requestId, result, resultBean)
        appendDebugData(requestId,result)
        try {

            // The expected path is body.bill.groups. A missing key or malformed JSON throws here
            // and lands in the catch, so the screen keeps its current content.
            val jsonObj = JSONObject(result)
            val categoryObj = jsonObj.getJSONObject("body")
            val headObj = categoryObj.getJSONObject("bill")
            val fieldsArray = headObj.getJSONArray("groups")

            // JSONArray.isNull also returns true when index 0 is out of range, so an empty groups
            // array is skipped.
            if (!fieldsArray.isNull(0)){
                var jsonObject = fieldsArray.getJSONObject(0)
                val mineInfoBean = Gson().fromJson(jsonObject.toString(), MineInfoBean::class.java)
                if (mineInfoBean != null){

                    val fields = mineInfoBean.fields
                    if (!fields.isEmpty()){
                        val fieldsBean = fields[0]
                        // The value is true when the first field has no text, and in that case the
                        // default avatar icon is set instead of loading an image.
                        val visible = TextUtils.isEmpty(fieldsBean.text)
                        if (!visible){
                            val options = RequestOptions()
                                .placeholder(R.mipmap.icon_default_avatar)
                                .fallback(R.mipmap.icon_default_avatar)
                                .error(R.mipmap.icon_default_avatar)
                            // The image URL is the local base URL + "sysa/" + the field text. The
                            // default avatar is shown while loading, for a null model and on
                            // error.
                            Glide.with(this)
                                .load(ApiUrls.getLocalBaseUrl()+"sysa/"+fieldsBean.text)
                                .apply(options)
                                .into(binding.ivMyAvatar)
                        } else {
                            binding.ivMyAvatar.setImageResource(R.mipmap.icon_default_avatar)
                        }
                        binding.tvAvatar.text = fieldsBean.caption

                        // The first field is excluded. With 4 fields, indices 1..3 give 3 rows.
                        // With a single field, the adapter is left unchanged.
                        if (fields.size > 1){
                            var infoFields = ArrayList<MineInfoBean.FieldsBean>()
                            for (i in 1 .. fields.size - 1){
                                infoFields.add(fields[i])
                            }
                            adapter?.setNewInstance(infoFields)
                        }
                    }

                }
            }
        } catch (e: Exception) {

        }
    }

    public override fun onResume() {
        super.onResume()
        AppConfig.debugData = requestDebugData
    }

    public override fun onPause() {
        super.onPause()
        AppConfig.debugData = requestDebugData
    }

    /**
     * Each reply adds two CRLF-terminated entries: the stored "localurl" preference joined with
     * requestId, and then the raw result text.
     */
    fun appendDebugData(requestId: String?, result: String?) {
        requestDebugData += "******页面路径:" + SpUtils.getString("localurl", "") + requestId + "\r\n"
        requestDebugData += ("====响应内容====\r\n"
                + result + "\r\n")
    }

}
