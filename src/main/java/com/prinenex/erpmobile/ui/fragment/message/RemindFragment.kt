/*
 * Loads remindhome with model=home and shows one reply in two lists. workAdapter (the shared
 * NoticeMenuAdapter) holds every type, and msgAdapter holds only the types that have a firstmsg.
 * onFailed first copies each row's time into times and then parses the same JSON with Gson.
 * msgAdapter reads times when it binds rows, so the map is filled before the lists are set. The
 * total goes to the title and to the host's badge. Reloads come from pull-to-refresh, a settings
 * change after the first load, and refreshData.
 */
package com.prinenex.erpmobile.ui.fragment.message

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiUrls
import app.api.NetworkManager
import app.util.StickyLiveDataBus
import app.util2.AssetFileCache
import app.util2.RefreshActions.freshRemindSettingNotify
import com.ax.common.bean.RequestData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentRemindBinding
import com.prinenex.erpmobile.entity.ZBNotification
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.activity.HomeActivity
import com.prinenex.erpmobile.ui.activity.message.RemindListActivity
import com.prinenex.erpmobile.ui.activity.message.RemindSettingActivity
import com.prinenex.work.base.BaseFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**
 * 消息: the reminders of remindhome.asp ({count, datas[]{count,typeid,listurl,name,firstmsg}}), as "my work"
 * (every reminder type with its unread count, the total beside the title) and "messages" (the types with a
 * latest message: its text and time). The bottom tab's badge shows the total.
 */
class RemindFragment : BaseFragment() {
    private lateinit var binding: FragmentRemindBinding
    private lateinit var workAdapter: BaseQuickAdapter<ZBNotification.DatasBean, BaseViewHolder>
    private lateinit var msgAdapter: BaseQuickAdapter<ZBNotification.DatasBean, BaseViewHolder>
    /** typeid → the time of its latest message (a field of the reply the bean does not hold). */
    private val times = HashMap<Int, String>()

    override fun getLayoutId(): Int = R.layout.fragment_remind

    override fun createCustomView(): View {
        binding = FragmentRemindBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.remindSmart

    override fun initView(view: View?) {
        workAdapter = NoticeMenuAdapter()
        // Counts above 99 show as "99+" (150 shows "99+"), and a count of 0 or less hides the
        // badge.
        msgAdapter = object : BaseQuickAdapter<ZBNotification.DatasBean, BaseViewHolder>(R.layout.adapter_item_remind) {
            override fun convert(holder: BaseViewHolder, item: ZBNotification.DatasBean) {
                holder.getView<ImageView>(R.id.ivItemIcon)
                    .setImageBitmap(AssetFileCache.getInstance().loadBitmap("icos/notice/" + item.typeid + ".png"))
                holder.setText(R.id.tvItemRemindMsgTitle, item.name)
                holder.setText(R.id.tvItemRemindMsgDesc, item.firstmsg)
                holder.setText(R.id.tvItemRemindMsgTime, times[item.typeid] ?: "")
                holder.setText(R.id.tvItemRemindMsgNum, if (item.count > 99) "99+" else item.count.toString())
                holder.setGone(R.id.tvItemRemindMsgNum, item.count <= 0)
            }
        }
        binding.rvRemindWork.layoutManager = LinearLayoutManager(mActivity)
        binding.rvRemindWork.adapter = workAdapter
        binding.rvRemindMsgList.layoutManager = LinearLayoutManager(mActivity)
        binding.rvRemindMsgList.adapter = msgAdapter
        // Both lists open the same list page for the tapped type.
        workAdapter.setOnItemClickListener { _, _, position -> openList(workAdapter.getItem(position)) }
        msgAdapter.setOnItemClickListener { _, _, position -> openList(msgAdapter.getItem(position)) }
    }

    override fun initViews() {
        binding.remindSmart.setOnRefreshListener { loadData() }
        binding.remindSmart.setEnableLoadMore(false)
        // The "my work" title opens the reminder settings, and the messages title opens the full
        // reminder list.
        binding.tvMyRemindMsgWork.setOnClickListener {
            startActivity(Intent(mActivity, RemindSettingActivity::class.java))
        }
        binding.tvRemindMsg.setOnClickListener {
            startActivity(Intent(mActivity, RemindListActivity::class.java))
        }
        // Reloads on a settings change only after a first load, so the sticky value does not
        // trigger a request as soon as the observer is attached.
        StickyLiveDataBus.getStickyLiveData<String>(freshRemindSettingNotify).observe(viewLifecycleOwner) {
            if (isDataLoaded) loadData()
        }
    }

    override fun loadData() {
        // Clears the log that appendLog fills from this reply.
        logContent = ""
        NetworkManager.getInstance().postDatas(ApiUrls.remindHomePath, arrayListOf(RequestData("model", "home")), this)
    }

    /** remindhome.asp replies without the envelope: its JSON arrives here. */
    override fun onFailed(url: String?, errorCode: Int, msg: String?) {
        super.onFailed(url, errorCode, msg)
        appendLog(url, msg)
        val bean = try {
            // A null msg or one that is not JSON throws into the catch before times is cleared, so
            // the old times stay.
            val datas = JSONObject(msg!!).optJSONArray("datas")
            times.clear()
            for (i in 0 until (datas?.length() ?: 0)) {
                times[datas!!.getJSONObject(i).optInt("typeid")] = datas.getJSONObject(i).optString("time")
            }
            Gson().fromJson(msg, ZBNotification::class.java)
        } catch (e: Exception) {
            // A failure with errorCode -1 returns silently; any other shows msg as a toast.
            if (errorCode != -1) showToast(msg)
            return
        }
        val datas = bean.datas ?: listOf()
        workAdapter.setNewInstance(datas.toMutableList())
        // For example, types A (firstmsg "x") and B (no firstmsg) both appear under "my work",
        // while only A appears under messages.
        msgAdapter.setNewInstance(datas.filter { !it.firstmsg.isNullOrEmpty() }.toMutableList())
        binding.tvRemindMsgWorkNum.text = bean.count.toString()
        // The empty hint depends only on the messages list.
        binding.tvUnRemindMsg.visibility = if (msgAdapter.itemCount == 0) View.VISIBLE else View.GONE
        (mActivity as? HomeActivity)?.updateUnreadNotice(bean.count)
    }

    private fun openList(item: ZBNotification.DatasBean) {
        // listurl is prefixed with sysa/ as it stands.
        startActivity(Intent(mActivity, BlankActivity::class.java).putExtra("url", "sysa/" + item.listurl)
            .putExtra("bodyArray", arrayListOf(RequestData("model", "home"))))
    }

    fun refreshData() {
        // Loads only after the view exists, since the reply writes into binding.
        if (isViewCreated) loadData()
    }

    companion object {
        fun newInstance() = RemindFragment()
    }
}
