/*
 * Lets the user choose which functions appear on a home screen and sends that selection to the
 * server. On start, a first request loads the current layout and fills iconMap and
 * selectedFunctions. A second request then loads every available group, which fills the zone list.
 * Inside that list, each group gets its own grid whose adapter and caption list are stored at the
 * same index in functionAdapters and fieldCaptionLists. Taps on either grid move captions into or
 * out of selectedFunctions, and the right icon posts the selection as a comma-separated id list.
 */
package com.prinenex.erpmobile.ui.activity.home

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkManager
import app.util2.AssetFileCache
import app.util2.LocaleAdapter
import callback.ResponseCallback
import com.ax.common.bean.RequestData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityCommonBinding
import com.prinenex.erpmobile.entity.CommonEntity
import com.prinenex.erpmobile.entity.CommonEntity.Body.Home.Groups
import com.prinenex.work.base.BaseActivity
import drag.DragHelperCallback
import org.json.JSONObject
import v4.SpUtils
import web.bridge.AppConfig

class CommonActivity : BaseActivity(), OnItemClickListener {
    private lateinit var binding: ActivityCommonBinding
    /**
     * Captions of the chosen functions, in display order. The top grid shows this list, and the
     * drag helper reorders it, so its order is the order that is saved.
     */
    private val selectedFunctions: ArrayList<String> = arrayListOf()
    private val zoneGroups: ArrayList<Groups> = arrayListOf()
    /**
     * Parallel to functionAdapters: entry i holds the captions shown by functionAdapters[i].
     * onItemClick relies on this pairing to map a tapped position back to a caption.
     */
    private val fieldCaptionLists: ArrayList<ArrayList<String>> = arrayListOf()
    private val functionAdapters: ArrayList<BaseQuickAdapter<String, BaseViewHolder>> = arrayListOf()
    /**
     * Maps a caption to its icon name. Both the icon path and the saved ids come from this map,
     * and a repeated caption keeps the icon name seen last.
     */
    private var iconMap = LinkedHashMap<String, String>()
    /**
     * Appends one request and its response to requestDebugData, prefixed with the stored
     * "localurl" page path. onPause and onResume later publish this text to AppConfig.
     */
    fun appendDebugData(
        url: String?,
        responseMessage: String?
    ) {
        requestDebugData =
            requestDebugData + "******" + "页面路径:" + SpUtils.getString(
                "localurl",
                ""
            ) + url + "\r\n"
        requestDebugData = requestDebugData + "====响应内容====" + "\r\n" + responseMessage + "\r\n"
    }
    /** 列表设置 */
    private lateinit var mAdapter: BaseQuickAdapter<String, BaseViewHolder>
    private lateinit var mZoneAdapter: BaseQuickAdapter<Groups, BaseViewHolder>
    /**
     * Sets up the vertical list of groups. Each row hides its separator lines if it is the last
     * row and then builds its own function grid through bindGroup.
     */
    private fun initAdapters(view: RecyclerView): BaseQuickAdapter<Groups, BaseViewHolder> {
        fieldCaptionLists.clear()
        val adapter = object : BaseQuickAdapter<Groups, BaseViewHolder>(R.layout.adapter_item_zone) {
            override fun convert(holder: BaseViewHolder, item: Groups) {
                val pos = holder.adapterPosition
                // The last group hides its separator lines
                if (pos == view.adapter?.itemCount!! - 1) {
                    holder.setVisible(R.id.line1, false)
                    holder.setVisible(R.id.line2, false)
                } else {
                    holder.setVisible(R.id.line1, true)
                    holder.setVisible(R.id.line2, true)
                }
                bindGroup(holder, item)
            }
        }
        view.layoutManager = LinearLayoutManager(this)
        view.adapter = adapter
        adapter.setOnItemClickListener(this@CommonActivity)
        return adapter
    }
    /**
     * Collects every icoview caption across all of the group's fields, in field order. It records
     * each caption's icon in iconMap and gives the captions to a new 4-column grid. The caption
     * list and the adapter are appended together so that they share an index.
     */
    private fun bindGroup(holder: BaseViewHolder, groups: Groups) {
        val length = groups.fields.size
        val fields = groups.fields
        val fieldCaption = arrayListOf<String>()
        for (i in 0 until length) {
            val size = fields[i].source.icoview.size
            val icoview = fields[i].source.icoview
            for (j in 0 until size) {
                iconMap[icoview[j].caption] = icoview[j].ico
                fieldCaption.add(icoview[j].caption)
            }
        }
        holder.setText(R.id.tvtitle, groups.caption)
        val functionAdapter = createFunctionAdapter(holder.getView(R.id.rvdata))
        fieldCaptionLists.add(fieldCaption)
        functionAdapter.setNewInstance(fieldCaption)
        functionAdapters.add(functionAdapter)
    }
    private fun createFunctionAdapter(view: RecyclerView): BaseQuickAdapter<String, BaseViewHolder> {
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_common_function) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.getView<ImageView>(R.id.ivItemNavigationMenuIcon)
                    .setImageBitmap(
                        AssetFileCache.getInstance().loadBitmap("icos/work/" + iconMap[item] + ".png")
                    )
                holder.setText(R.id.tvItemNavigationMenuTitle, item)
                // A caption not yet selected shows the add badge, and a selected one hides it. The
                // grid must therefore be notified whenever selectedFunctions changes.
                if (!selectedFunctions.contains(item)) {
                    holder.setVisible(R.id.iv_right, true)
                    holder.setBackgroundResource(R.id.iv_right, R.mipmap.vector_add)
                } else {
                    holder.setVisible(R.id.iv_right, false)
                }
                holder.getView<TextView>(R.id.tvItemNavigationMenuTitle)
                    .setLines(LocaleAdapter.getInstance().getDisplayMode())
            }
        }
        view.layoutManager = GridLayoutManager(this, 4)
        view.adapter = adapter
        adapter.setOnItemClickListener(this)
        return adapter
    }
    override fun getLayoutId() = R.layout.activity_common
    override fun getLayoutView(): View {
        binding = ActivityCommonBinding.inflate(layoutInflater)
        return binding.root
    }
    /**
     * Assigns mZoneAdapter, which submitHomeSettings fills once the second request succeeds.
     */
    override fun initData() {
        mZoneAdapter = initAdapters(binding.rvzone)
    }
    /**
     * The loading indicator shown here is hidden by whichever callback ends the request chain.
     * That is either a failure of this first request or either outcome of submitHomeSettings.
     */
    override fun initView() {
        showRequestLoading()
        requestDebugData = ""
        // The top grid of chosen functions, where every item shows the remove badge. A tap
        // anywhere on an item removes it through onItemClick.
        mAdapter = object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_common_function) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.getView<ImageView>(R.id.ivItemNavigationMenuIcon)
                    .setImageBitmap(
                        AssetFileCache.getInstance().loadBitmap("icos/work/" + iconMap[item] + ".png")
                    )
                holder.setVisible(R.id.iv_right, true)
                holder.setText(R.id.tvItemNavigationMenuTitle, item)
                holder.setBackgroundResource(R.id.iv_right, R.mipmap.vector_remove)
                holder.getView<TextView>(R.id.tvItemNavigationMenuTitle)
                    .setMaxLines(LocaleAdapter.getInstance().getDisplayMode())
            }
        }
        binding.rvtop.layoutManager = GridLayoutManager(this, 4)
        binding.rvtop.adapter = mAdapter
        mAdapter.setEmptyView(com.elvirex.erpmobile.R.layout.layout_not_data)
        // Dragging reorders selectedFunctions through the callback, which is given both the list
        // and the adapter.
        val callback = DragHelperCallback()
        callback.setSelectedItems(selectedFunctions)
        callback.setAdapter(mAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(binding.rvtop)
        mAdapter.setOnItemClickListener(this)
        // Cleared before the request so that the icons come only from the responses of this
        // screen.
        iconMap.clear()
        val datas = arrayListOf<RequestData>()

        val hashMap = HashMap<String, Any>()
        hashMap.put("model", "home")
        NetworkManager.getInstance().postDatasWithMap("sysa/mobilephone/home2.asp", datas, hashMap, object : ResponseCallback {
                override fun onFailed(url: String?, errorCode: Int, responseMessage: String?) {
                    appendDebugData(url, responseMessage)
                    hintRequestLoading()
                }
                override fun onSuccess(url: String?, responseData: String?, extra: String?) {
                    appendDebugData(url, responseData)
                    // Walks groups, then fields, then icoview entries, adding every caption to the
                    // selection. For example, two groups with 3 and 2 captions start the top grid
                    // with 5 items, in that order.
                    val commonEntity = Gson().fromJson(responseData, CommonEntity::class.java)
                    val length = commonEntity.body.home.groups.size
                    val groups = commonEntity.body.home.groups
                    for (i in 0 until length) {
                        val size = groups[i].fields.size
                        val fields = groups[i].fields
                        for (j in 0 until size) {
                            val length = fields[j].source.icoview.size
                            val icoview = fields[j].source.icoview
                            for (k in 0 until length) {
                                iconMap[icoview[k].caption] = icoview[k].ico
                                selectedFunctions.add(icoview[k].caption)
                            }
                        }
                    }
                    // The adapter keeps this same list instance, so later in-place edits to
                    // selectedFunctions need only a notify call.
                    mAdapter.setNewInstance(selectedFunctions)
                    // Sent only after the first request succeeds, with the same empty datas and
                    // the same "model" map.
                    submitHomeSettings(datas, hashMap)
                }
            })
    }

    override fun listener() {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            mAdapter -> {
                var i = 0
                while (i < fieldCaptionLists.size) {
                    if (fieldCaptionLists[i].contains(selectedFunctions[position])) { functionAdapters[i].notifyDataSetChanged() }
                    i++
                }
                selectedFunctions.remove(selectedFunctions[position])
                mAdapter.notifyDataSetChanged()
            }
            else -> {
                // Finds which group grid was tapped by comparing adapters. It appends that grid's
                // caption at the position only if the caption is not already selected, so a repeat
                // tap does nothing.
                var i = 0
                while (i < functionAdapters.size) {
                    if (adapter == functionAdapters[i] && !selectedFunctions.contains(fieldCaptionLists[i][position])) {
                        selectedFunctions.add(fieldCaptionLists[i][position])
                        mAdapter.notifyDataSetChanged()
                        functionAdapters[i].notifyDataSetChanged()
                        return
                    }
                    i++
                }
            }
        }
    }

    /**
     * Both pause and resume publish the accumulated request log, so AppConfig holds the latest
     * text in either state.
     */
    override fun onPause() {
        super.onPause()
        AppConfig.debugData = requestDebugData
    }

    override fun onResume() {
        super.onResume()
        AppConfig.debugData = requestDebugData
    }

    /**
     * Builds ids from the icon names of the selected captions, in their current order, dropping
     * the first four characters of each. For example, icon names "abcd7" and "abcd12" give "7,12".
     * Each icon name therefore needs at least four characters.
     */
    override fun onRightIconRightClick() {
        super.onRightIconRightClick()
        showRequestLoading()
        val datas = arrayListOf<RequestData>()
        var result = ""
        var i = 0
        // The i++ inside the index moves the loop forward, so each pass reads the next caption
        // exactly once.
        while (i < selectedFunctions.size) {
            if (i == 0) {
                result += iconMap[selectedFunctions[i++]]?.substring(4)
            } else {
                result += ",${iconMap[selectedFunctions[i++]]?.substring(4)}"
            }
        }
        datas.add(RequestData("ids", result))

        val hashMap = HashMap<String, Any>()
        NetworkManager.getInstance().postDatasWithMap("SYSN/json/home/batchModule.ashx", datas, hashMap, object : ResponseCallback {
            // A failure callback can still carry a JSON body. When its Code is 200, the message
            // under Data.text is shown and RESULT_OK is set before the screen closes. Any other
            // reply, including text that is not JSON, is shown raw and keeps the screen open.
            override fun onFailed(url: String?, errorCode: Int, responseMessage: String?) {
                val jsonObject = try {
                    JSONObject(responseMessage)
                } catch (e: Exception) {
                    null
                }
                if (jsonObject != null && jsonObject.optInt("Code") == 200) {
                    val optJSONObject = jsonObject.optJSONObject("Data")
                    val optString = optJSONObject.optString("text")
                    showToast(optString)
                    hintRequestLoading()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    hintRequestLoading()
                    showToast(responseMessage)
                }
            }
            // On success the screen closes after a toast, without setting a result code.
            override fun onSuccess(url: String?, responseData: String?, extra: String?) {
                showToast(getString(R.string.str_save_successful))
                hintRequestLoading()
                finish()
            }
        })
    }

    /**
     * Loads the groups available for selection and replaces the zone list with them. Rebinding
     * those rows adds new entries to functionAdapters and fieldCaptionLists. Both outcomes hide
     * the loading indicator that initView showed.
     */
    fun submitHomeSettings(array: ArrayList<RequestData>, dataMap: HashMap<String, Any>) {
        NetworkManager.getInstance().postDatasWithMap("sysa/mobilephone/systemManage/home2Set.asp", array, dataMap, object : ResponseCallback {
                override fun onFailed(url: String?, errorCode: Int, responseMessage: String?) {
                    appendDebugData(url, responseMessage)
                    hintRequestLoading()
                }
                override fun onSuccess(url: String?, responseData: String?, extra: String?) {
                    hintRequestLoading()
                    appendDebugData(url, responseData)
                    // Copies the groups into zoneGroups rather than passing the parsed list. The
                    // zone adapter then keeps holding the same field across reloads.
                    val commonEntity = Gson().fromJson(responseData, CommonEntity::class.java)
                    val length = commonEntity.body.home.groups.size
                    val groups = commonEntity.body.home.groups
                    zoneGroups.clear()
                    for (i in 0 until length) {
                        zoneGroups.add(groups[i])
                    }
                    mZoneAdapter.setNewInstance(zoneGroups)
                }
            })
    }
}
