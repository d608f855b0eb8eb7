/*
 * Shows one row per reminder type with its latest message, fetched from the remind-home endpoint
 * when the screen starts. initView builds the adapter and click handler before initData posts
 * model=home. The reply, parsed in onFailed, fills the adapter with only the entries that carry a
 * message. Tapping a row opens BlankActivity on that type's list path under sysa/, with the same
 * model=home body.
 */
package com.prinenex.erpmobile.ui.activity.message

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityRemindListBinding
import com.prinenex.erpmobile.entity.ZBNotification
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.work.base.BaseActivity
import android.content.Intent
import app.api.ApiUrls
import app.api.NetworkManager
import com.ax.common.bean.RequestData
import com.google.gson.Gson

/**
 * The latest message of each reminder type (remindhome.asp); a tap opens its list page.
 */
class RemindListActivity : BaseActivity() {
    /**
     * Created in initUnMsgList during initView, so it exists before initData's request can reply
     * into onFailed.
     */
    private lateinit var mUnMsgAdapter: BaseQuickAdapter<ZBNotification.DatasBean, BaseViewHolder>
    private lateinit var binding: ActivityRemindListBinding
    override fun getLayoutView(): View {
        binding = ActivityRemindListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId() = R.layout.activity_remind_list

    override fun initView() {
        initUnMsgList()
    }

    override fun initData() {
        // Sends only model=home, and the same single-pair body is forwarded to the list page when
        // an item is tapped.
        NetworkManager.getInstance().postDatas(ApiUrls.remindHomePath, arrayListOf(RequestData("model", "home")), this)
    }

    /** remindhome.asp replies without the envelope: its JSON arrives here. */
    override fun onFailed(url: String?, errorCode: Int, msg: String?) {
        super.onFailed(url, errorCode, msg)
        try {
            val datas = Gson().fromJson(msg, ZBNotification::class.java).datas
            // Types whose firstmsg is null or empty are dropped, so only types with a latest
            // message get a row; a parse error leaves the list as it was.
            mUnMsgAdapter.setNewInstance(datas.filter { !it.firstmsg.isNullOrEmpty() }.toMutableList())
        } catch (e: Exception) {
        }
    }

    override fun listener() {
    }

    private fun initUnMsgList() {
        mUnMsgAdapter =
            object :
                BaseQuickAdapter<ZBNotification.DatasBean, BaseViewHolder>(R.layout.adapter_item_remind) {
                override fun convert(holder: BaseViewHolder, item: ZBNotification.DatasBean) {
                    holder.setText(R.id.tvItemRemindMsgTitle, item.name)
                    holder.setText(R.id.tvItemRemindMsgDesc, item.firstmsg)
                    // Rows show only the type name and its latest message; the time and count
                    // views are hidden on every bind.
                    holder.setGone(R.id.tvItemRemindMsgTime, true)
                    holder.setGone(R.id.tvItemRemindMsgNum, true)
                }
            }
        binding.rvRemindList.layoutManager =
            LinearLayoutManager(this)
        binding.rvRemindList.adapter = mUnMsgAdapter
        mUnMsgAdapter.setEmptyView(com.elvirex.erpmobile.R.layout.layout_not_data)
        mUnMsgAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            onUnMsgItemClick(
                adapter,
                view,
                i
            )
        }
    }

    private fun onUnMsgItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val item = adapter.getItem(i) as ZBNotification.DatasBean
        // The list page gets a path relative to sysa/, so a listurl of x.asp becomes sysa/x.asp,
        // and it receives the same model=home body used for this screen.
        startActivity(Intent(this, BlankActivity::class.java).putExtra("url", "sysa/" + item.listurl)
            .putExtra("bodyArray", arrayListOf(RequestData("model", "home"))))
    }
}
