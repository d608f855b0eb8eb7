/*
 * Shows the home analysis screen: a header of icon shortcuts and a list of titled groups, each
 * group holding its own list of report links. loadData2 posts the same model=home body to two
 * endpoints, with this fragment as the callback. onSuccess turns a body.home payload into the
 * header through showHeadView, while onFailed reads the analysis endpoint's JSON message into the
 * list adapter. Pull-to-refresh, loadData and refresh all go through loadData2. Taps on header
 * items and on list links both open BlankActivity with a sysa/ path and the same model=home body.
 */
package com.prinenex.erpmobile.ui.fragment.analyze

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkManager
import app.util2.AssetFileCache
import com.ax.common.bean.RequestData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentAnalyzeBinding
import com.prinenex.erpmobile.entity.analyze.AnalyzeBean
import com.prinenex.erpmobile.entity.analyze.AnalyzeBean.GroupsBean.FieldsBean.SourceBean.IcoviewBean
import com.prinenex.erpmobile.entity.analyze.AnalyzeGroupBean
import com.prinenex.erpmobile.entity.analyze.AnalyzeGroupBean.DataBean.FieldsBean
import com.prinenex.erpmobile.entity.analyze.AnalyzeGroupBean.DataBean.FieldsBean.SourceBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.widget.analyze.ItemFiveView
import com.prinenex.erpmobile.widget.analyze.ItemFourView
import com.prinenex.erpmobile.widget.analyze.ItemOneView
import com.prinenex.erpmobile.widget.analyze.ItemSixView
import com.prinenex.erpmobile.widget.analyze.ItemThreeView
import com.prinenex.erpmobile.widget.analyze.ItemTwoView
import com.prinenex.work.base.BaseFragment
import listener.OnItemViewClickListener
import org.json.JSONObject

class AnalyzeFragment : BaseFragment(), OnRefreshListener, OnItemViewClickListener {

    private lateinit var binding: FragmentAnalyzeBinding
    /**
     * Nullable because it is only built in initAnalyzeList. Calls made before that are skipped
     * through ?. instead of failing.
     */
    private var adapter: BaseQuickAdapter<FieldsBean, BaseViewHolder>? = null
    override fun createCustomView(): View {
        binding = FragmentAnalyzeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun loadData() {
        loadData2()
    }

    override fun initViews() {
        binding.analyzeSmart.setOnRefreshListener(this)
        // Only pull-down refresh is used; the list is never paged.
        binding.analyzeSmart.setEnableLoadMore(false)
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData2()
    }

    private fun loadData2() {
        // Clears the log that appendLog fills from both callbacks, so the log holds only this
        // round of requests.
        logContent = ""
        // itemCount is 1 either when one group is listed or, because initAnalyzeList sets an empty
        // view, when the adapter is showing that empty view. The loading indicator is shown only
        // in that case, and not at all while the adapter is still null.
        if (adapter != null && adapter!!.itemCount == 1) {
            showRequestLoading()
        }
        val requestDatas: ArrayList<RequestData> = ArrayList()
        requestDatas.add(RequestData("model", "home"))
        // Both requests report back to this fragment. onFailed tells them apart by comparing the
        // tag with the analysis path.
        NetworkManager.getInstance().postDatas("sysa/mobilephone/stathome.asp", requestDatas, this)
        NetworkManager.getInstance()
            .postDatas("SYSN/json/home/analysis.ashx", requestDatas, this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_analyze
    }

    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.analyzeSmart
    }

    // 从bean层容器中获取参数--
    override fun onSuccess(tag: String?, response: String?, message: String?) {
        super.onSuccess(tag, response, message)
        appendLog(tag, response)
        // The tag is not checked here, so every successful response is parsed the same way. A
        // response without body.home, or with malformed JSON, throws and is dropped by the empty
        // catch, which leaves the header unchanged.
        try {
            val `object` = JSONObject(response)
            val bean = Gson().fromJson(
                `object`.getJSONObject("body").getString("home"), AnalyzeBean::class.java)
            if (bean != null) {
                val groupsBean = bean.groups
                if (groupsBean.isNotEmpty()) {
                    // Only the first group's first field supplies the header items.
                    if (groupsBean.size > 0) {
                        val fieldsBeans = groupsBean[0].fields
                        if (fieldsBeans.isNotEmpty()) {
                            showHeadView(fieldsBeans[0].source.icoview)
                        }
                    }
                }
            }
        } catch (igonred: Exception) {
        }
    }

    override fun onFailed(tag: String?, errorType: Int, message: String?) {
        super.onFailed(tag, errorType, message)
        appendLog(tag, message)
        try {
            if (message != null) {
                // List data is taken only from this path, and only when the message starts like a
                // JSON object. Any other failure is just logged.
                if (tag == "SYSN/json/home/analysis.ashx" && message.startsWith("{")) {
                    val groupBean = Gson().fromJson(
                        message,
                        AnalyzeGroupBean::class.java
                    )
                    // Code 200 replaces the list with the first data entry's fields. A missing or
                    // empty field list clears the list so the empty view shows, while a missing or
                    // empty data list leaves the old rows in place. Any other code shows the
                    // server's message as a toast.
                    if (groupBean.code == 200) {
                        val dataBeans = groupBean.data
                        if (dataBeans != null && dataBeans.isNotEmpty()) {
                            val fieldsBeans = dataBeans[0].fields
                            if (fieldsBeans != null && fieldsBeans.isNotEmpty()) {
                                adapter?.setNewInstance(fieldsBeans)
                            } else {
                                adapter?.setNewInstance(null)
                            }
                        }
                    } else {
                        showToast(groupBean.message)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //显示头部view
    private fun showHeadView(datas: MutableList<IcoviewBean>) {
        // Clearing first stops repeated refreshes from stacking header views on top of each other.
        binding.flHead.removeAllViews()
        // With no items, the blue line is hidden, the empty line is shown and no view is added.
        binding.viewBlueLine.visibility = if (datas.isNotEmpty()) View.VISIBLE else View.GONE
        binding.viewEmptyLine.visibility = if (datas.isNotEmpty()) View.GONE else View.VISIBLE
        if (datas.isEmpty()) {
            return
        }
        // The header view is chosen by item count; for example, four icons get ItemFourView. More
        // than six items add no view, although the blue line stays visible.
        when (datas.size) {
            1 -> {
                val v1 = ItemOneView(requireActivity())
                v1.setData(datas)
                v1.setOnItemViewClickListener(this@AnalyzeFragment)
                binding.flHead.addView(v1)
            }

            2 -> {
                val v2 = ItemTwoView(requireActivity())
                v2.setData(datas)
                v2.setOnItemViewClickListener(this@AnalyzeFragment)
                binding.flHead.addView(v2)
            }

            3 -> {
                val v3 = ItemThreeView(requireActivity())
                v3.setData(datas)
                v3.setOnItemViewClickListener(this@AnalyzeFragment)
                binding.flHead.addView(v3)
            }

            4 -> {
                val v4 = ItemFourView(requireActivity())
                v4.setData(datas)
                v4.setOnItemViewClickListener(this@AnalyzeFragment)
                binding.flHead.addView(v4)
            }

            5 -> {
                val v5 = ItemFiveView(requireActivity())
                v5.setData(datas)
                v5.setOnItemViewClickListener(this@AnalyzeFragment)
                binding.flHead.addView(v5)
            }

            6 -> {
                val v6 = ItemSixView(requireActivity())
                v6.setData(datas)
                v6.setOnItemViewClickListener(this@AnalyzeFragment)
                binding.flHead.addView(v6)
            }
            else -> {}
        }
    }

    override fun onItemViewClick(index: Int, url: String) {
        // Every "../" in the item url is replaced by "/" before the result is appended after
        // "sysa/".
        val englishName = url.replace("../", "/")
        val context = mActivity
        // The bodyArray extra repeats the model=home body that loadData2 posts.
        val intent = Intent(
            context, BlankActivity::class.java
        ).putExtra(
            "url",
            "sysa/$englishName"
        ).putExtra("bodyArray", arrayListOf<RequestData>(RequestData("model", "home")))
        context.startActivity(intent)
    }

    override fun initView(view: View?) {
        initAnalyzeList()
        //处理抢占 SmartRefreshLayout滑动-----
        binding.rvAnalyzeList.isNestedScrollingEnabled = false
    }

    /**
     * Each outer row is a FieldsBean group that shows its name. Each bind builds a fresh inner
     * adapter for the row's RecyclerView, fills it with the group's SourceBean entries and wires
     * their clicks, so a recycled row does not keep the previous group's links.
     */
    private fun initAnalyzeList() {
        adapter = object :
            BaseQuickAdapter<FieldsBean, BaseViewHolder>(R.layout.adapter_item_analyze_footer, null) {
            protected override fun convert(
                holder: BaseViewHolder,
                item: FieldsBean
            ) {
                holder.setText(R.id.tvItemFooterTitle, item.name)
                val rvList =
                    holder.getView<RecyclerView>(R.id.rvItemFooterList)
                val itemFooterAdapter =
                    object : BaseQuickAdapter<SourceBean, BaseViewHolder>(R.layout.adapter_item_analyze_footer_list, null) {
                        protected override fun convert(
                            holder: BaseViewHolder,
                            item: SourceBean
                        ) {
                            holder.setText(R.id.tvItemFooterTitle, item.caption)
                            val ivIcon =
                                holder.getView<ImageView>(R.id.ivIcon)
                            // Icons come from the asset cache under icos/statistic/, named by the
                            // entry's ico field plus .png. For example, ico "sale" loads
                            // icos/statistic/sale.png.
                            ivIcon.setImageBitmap(
                                AssetFileCache.getInstance()
                                    .loadBitmap("icos/statistic/" + item.ico + ".png")
                            )
                        }
                    }
                rvList.adapter = itemFooterAdapter
                itemFooterAdapter.setNewInstance(item.source)
                itemFooterAdapter.setOnItemClickListener { adapter, view, position ->
                    this@AnalyzeFragment.openSourceUrl(adapter, view, position)
                }
            }
        }
        binding.rvAnalyzeList.adapter = adapter
        // This empty view is why itemCount reads 1 for an empty list in loadData2.
        adapter?.let {
            it.setEmptyView(
                getViewNotData(
                    0,
                    false,
                    resources.getString(R.string.str_analyze_not_data)
                )
            )
        }
    }

    /**
     * Lets a caller outside the fragment trigger the same reload as pull-to-refresh.
     */
    fun refresh() {
        loadData2()
    }

    companion object {
        fun newInstance(): AnalyzeFragment {
            val fragment = AnalyzeFragment()
            return fragment
        }

        /**
         * Declared as a private extension so it can read the fragment's mActivity from the
         * companion object. Unlike onItemViewClick, it appends the url after "sysa/" unchanged.
         */
        private fun AnalyzeFragment.openSourceUrl(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ) {
            // The cast to SourceBean matches the item type of the inner adapter whose click
            // listener calls this.
            val sourceBean = adapter.getItem(position) as SourceBean
            val url = sourceBean.url
            val context = mActivity
            val intent = Intent(
                context, BlankActivity::class.java
            ).putExtra("url", "sysa/$url").putExtra(
                "bodyArray",
                arrayListOf<RequestData>(RequestData("model", "home"))
            )
            context.startActivity(intent)
        }
    }
}
