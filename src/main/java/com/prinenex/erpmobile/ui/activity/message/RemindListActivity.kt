package com.prinenex.erpmobile.ui.activity.message

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityRemindListBinding
import com.prinenex.work.base.BaseActivity

/**
 * Shows a fixed list of rows; initData and listener add nothing beyond what initView sets up.
 */
class RemindListActivity : BaseActivity() {
    private lateinit var mUnMsgAdapter: BaseQuickAdapter<String, BaseViewHolder>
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
    }

    override fun listener() {
    }

    private fun initUnMsgList() {
        mUnMsgAdapter =
            object :
                BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_item_remind) {
                override fun convert(holder: BaseViewHolder, item: String) {
                    // Rows only ever hide the count badge, so every row shows its layout's default
                    // text.
                    holder.setGone(R.id.tvItemRemindMsgNum, true)
                }
            }
        binding.rvRemindList.layoutManager =
            LinearLayoutManager(this)
        binding.rvRemindList.adapter = mUnMsgAdapter
        // The empty view only appears when the list is empty, which the three rows added below
        // prevent.
        mUnMsgAdapter.setEmptyView(com.elvirex.erpmobile.R.layout.layout_not_data)
        // The list always holds three identical entries.
        val list: MutableList<String> = ArrayList()
        for (i in 0..2) {
            list.add("消息提醒")
        }
        mUnMsgAdapter.setNewInstance(list)
        mUnMsgAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, i: Int ->
            onUnMsgItemClick(
                adapter,
                view,
                i
            )
        }
    }

    companion object {
        private fun onUnMsgItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {}
    }
}
