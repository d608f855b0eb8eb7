/*
 * Builds the home screen from three requests that loadData fires together. The first is the home
 * layout: the homepage path when the stored isMainOS is true, otherwise the index path. The others
 * are the common tools from home2 and the reminders from remindhome. Replies are routed by URL:
 * tools arrive in onSuccess and are read as CommonEntity, while home and reminder JSON arrive in
 * onFailed and go to showHome and showMessages. showHome keys the reply's fields by name (os,
 * banner, notice, sale, sale2, ranking) and fills the views and adapters created in initView. The
 * system switcher reads osList and osCurrent, which showHome writes, and either reloads in place
 * or asks first.
 */
package com.prinenex.erpmobile.ui.fragment.home

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiUrls
import app.api.NetworkManager
import app.support.LanguageManager
import app.util.DefaultImage
import app.util.StickyLiveDataBus
import app.util2.AssetFileCache
import app.util2.RefreshActions.freshRemindSettingNotify
import com.ax.common.bean.RequestData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentHomeBinding
import com.prinenex.erpmobile.databinding.LayoutHomeFragmentBinding
import com.prinenex.erpmobile.databinding.LayoutHomeSalesModuleBinding
import com.prinenex.erpmobile.databinding.LayoutOsSwitchPopBinding
import com.prinenex.erpmobile.databinding.MarqueeviewItemBinding
import com.prinenex.erpmobile.entity.BannerInfoBean
import com.prinenex.erpmobile.entity.CommonEntity
import com.prinenex.erpmobile.entity.CommonEntity.Body.Home.Groups.Fields.Source.Icoview
import com.prinenex.erpmobile.entity.ZBNotification
import com.prinenex.erpmobile.entity.home.CustomHomeBean
import com.prinenex.erpmobile.entity.home.CustomHomeBean.FieldsBean.SourceBean
import com.prinenex.erpmobile.ui.activity.BlankActivity
import com.prinenex.erpmobile.ui.fragment.message.NoticeMenuAdapter
import com.prinenex.erpmobile.ui.activity.HomeActivity
import com.prinenex.erpmobile.ui.activity.home.CommonActivity
import com.prinenex.erpmobile.ui.activity.message.RemindSettingActivity
import com.prinenex.erpmobile.widget.xmarquee.MarqueeAdapter
import com.prinenex.erpmobile.widget.xmarquee.XMarqueeView
import com.prinenex.work.base.BaseFragment
import com.prinenex.work.base.CommonDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import network.RetrofitHolder
import org.json.JSONObject
import v4.SpUtils

/**
 * 首页: the system switch, banner, notice line, common tools, messages and the sales module, from the home
 * service (index.ashx, or homepage.ashx in the main system), home2.asp (common tools) and remindhome.asp
 * (messages).
 */
class HomeFragment : BaseFragment(), OnRefreshListener {
    private lateinit var binding: FragmentHomeBinding
    private lateinit var homeBinding: LayoutHomeFragmentBinding
    private lateinit var salesBinding: LayoutHomeSalesModuleBinding
    private lateinit var toolAdapter: BaseQuickAdapter<Icoview, BaseViewHolder>
    private lateinit var msgAdapter: BaseQuickAdapter<ZBNotification.DatasBean, BaseViewHolder>
    /**
     * Keyed by the home reply's field names. show() looks up its adapter by field name, so a key
     * here must match the name in the reply.
     */
    private val saleAdapters = HashMap<String, BaseQuickAdapter<SourceBean, BaseViewHolder>>()
    /**
     * Starts empty; showHome replaces its data with the reply's notice list.
     */
    private val noticeAdapter = NoticeAdapter(ArrayList())
    /**
     * The last popup shown, kept so that an item click can dismiss it before switching.
     */
    private var osPopup: PopupWindow? = null

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun createCustomView(): View {
        binding = FragmentHomeBinding.inflate(layoutInflater)
        binding.homeStatus.setContentView(R.layout.layout_home_fragment)
        // homeBinding is bound to the status layout's first child, which must be the content view
        // set on the line above.
        homeBinding = LayoutHomeFragmentBinding.bind(binding.homeStatus.getChildAt(0))
        salesBinding = LayoutHomeSalesModuleBinding.inflate(layoutInflater)
        // The sales module sits between the notice line and the common tools.
        (homeBinding.homeScrollView.getChildAt(0) as LinearLayout).addView(salesBinding.root, 2)
        return binding.root
    }

    override fun getRefreshLayout(): SmartRefreshLayout = binding.smartHome

    override fun initView(view: View?) {
        // Shows the system name saved earlier, before any reply arrives.
        tvSwitchOSText()
        homeBinding.xBanner.loadImage { _, model, view, _ ->
            Glide.with(this).load((model as BannerInfoBean).resId).error(DefaultImage.instance.getDefaultImageRes())
                .into(view as ImageView)
        }
        homeBinding.xBanner.setOnItemClickListener { _, model, _, _ -> openPage((model as BannerInfoBean).url) }
        homeBinding.homeXMarqueeView.setAdapter(noticeAdapter)
        toolAdapter = object : BaseQuickAdapter<Icoview, BaseViewHolder>(R.layout.adapter_item_common_function) {
            override fun convert(holder: BaseViewHolder, item: Icoview) {
                holder.getView<ImageView>(R.id.ivItemNavigationMenuIcon)
                    .setImageBitmap(AssetFileCache.getInstance().loadBitmap("icos/work/" + item.ico + ".png"))
                holder.setText(R.id.tvItemNavigationMenuTitle, item.caption)
                holder.setGone(R.id.iv_right, true)
            }
        }
        // Four tools per row.
        homeBinding.rvHomeNva.layoutManager = GridLayoutManager(mActivity, 4)
        homeBinding.rvHomeNva.adapter = toolAdapter
        msgAdapter = NoticeMenuAdapter()
        homeBinding.rvHomeMsg.layoutManager = LinearLayoutManager(mActivity)
        homeBinding.rvHomeMsg.adapter = msgAdapter
        // A message row opens its listurl through openPage, which ignores an empty URL.
        msgAdapter.setOnItemClickListener { _, _, position -> openPage(msgAdapter.getItem(position).listurl) }
        saleAdapters["sale"] = saleAdapter(R.layout.adapter_item_home_sale)
        saleAdapters["sale2"] = saleAdapter(R.layout.adapter_item_main_os_sale)
        saleAdapters["ranking"] = saleAdapter(R.layout.adapter_item_home_ranking)
        salesBinding.rvHomeTodaySale.adapter = saleAdapters["sale"]
        salesBinding.rvHomeTodaySale2.adapter = saleAdapters["sale2"]
        salesBinding.rvHomeRanking.adapter = saleAdapters["ranking"]
    }

    override fun initViews() {
        binding.smartHome.setOnRefreshListener(this)
        binding.smartHome.setEnableLoadMore(false)
        binding.ivOpenDown.setOnClickListener { showOsList() }
        binding.llSwitchOS.setOnClickListener { showOsList() }
        homeBinding.ivHomeNavEdit.setOnClickListener {
            startActivityForResult(Intent(mActivity, CommonActivity::class.java), REQUEST_COMMON)
        }
        homeBinding.ivHomeMsgEdit.setOnClickListener {
            startActivity(Intent(mActivity, RemindSettingActivity::class.java))
        }
        // Only the messages reload when reminder settings change, and only after a first load.
        // This keeps the sticky value delivered on observe from sending a request before loadData
        // has run.
        StickyLiveDataBus.getStickyLiveData<String>(freshRemindSettingNotify).observe(viewLifecycleOwner) {
            if (isDataLoaded) loadMessages()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadData()
    }

    override fun loadData() {
        // Clears the log that appendLog fills from each reply of this round.
        logContent = ""
        // The loading view appears only on the first load.
        if (!isDataLoaded) showRequestLoading()
        val datas = arrayListOf(RequestData("model", "home"))
        // For example, isMainOS true posts to the homepage path, and false or unset posts to the
        // index path.
        val path = if (SpUtils.decodeBoolean("isMainOS", false)) ApiUrls.homepagePath else ApiUrls.homeIndexPath
        NetworkManager.getInstance().postDatas(path, datas, this)
        loadTools()
        // Asks the host to check its password prompt on every load; the as? cast skips hosts other
        // than HomeActivity.
        loadMessages()
        (mActivity as? HomeActivity)?.checkPasswordPrompt()
    }

    private fun loadTools() {
        val map = HashMap<String, Any>()
        map["model"] = "home"
        // home2 gets model=home as a map instead of a RequestData list.
        NetworkManager.getInstance().postDatasWithMap(ApiUrls.home2Path, arrayListOf(), map, this)
    }

    private fun loadMessages() {
        NetworkManager.getInstance().postDatas(ApiUrls.remindHomePath, arrayListOf(RequestData("model", "home")), this)
    }

    override fun onSuccess(url: String?, result: String?, tag: String?) {
        super.onSuccess(url, result, tag)
        appendLog(url, result)
        if (url == ApiUrls.home2Path) {
            try {
                val tools = ArrayList<Icoview>()
                Gson().fromJson(result, CommonEntity::class.java).body.home.groups
                    .forEach { g -> g.fields.forEach { f -> tools.addAll(f.source.icoview) } }
                toolAdapter.setNewInstance(tools)
            } catch (e: Exception) {
                toolAdapter.setNewInstance(arrayListOf())
            }
            // The old placeholder is removed first so refreshes do not stack it. The empty view is
            // added only when no tool remains.
            homeBinding.flEmptyMenu.removeAllViews()
            if (toolAdapter.itemCount == 0) homeBinding.flEmptyMenu.addView(getViewNotData(0, false, ""))
        }
    }

    /** index.ashx / homepage.ashx and remindhome.asp reply without the envelope: their JSON arrives here. */
    override fun onFailed(url: String?, errorCode: Int, msg: String?) {
        super.onFailed(url, errorCode, msg)
        appendLog(url, msg)
        if (url == ApiUrls.remindHomePath) {
            // An unparsable reply becomes null, which showMessages shows as zero messages and an
            // empty hint.
            showMessages(try {
                Gson().fromJson(msg, ZBNotification::class.java)
            } catch (e: Exception) {
                null
            })
        } else if (url == ApiUrls.homeIndexPath || url == ApiUrls.homepagePath) {
            val bean = try {
                Gson().fromJson(msg, CustomHomeBean::class.java)
            } catch (e: Exception) {
                null
            }
            // Only code 200 shows the content. Otherwise the empty view shows the reply's message,
            // or the raw msg when parsing failed.
            if (bean != null && bean.code == 200) {
                binding.homeStatus.showContent()
                showHome(bean)
            } else {
                binding.homeStatus.showEmptyView(getViewNotData(0, false, bean?.message ?: msg ?: ""))
            }
        }
    }

    private fun showHome(bean: CustomHomeBean) {
        // Later fields with the same name replace earlier ones. A null source becomes an empty
        // list, so absent and empty sections are handled alike.
        val fields = (bean.fields ?: listOf()).associateBy({ it.name }, { it.source ?: listOf() })
        fields["os"]?.let { os ->
            SpUtils.put("osList", Gson().toJson(os))
            if (SpUtils.decodeString("osCurrent", "").isNullOrEmpty() && os.isNotEmpty()) {
                // A current system is picked only when none is stored: the first whose isIsmain
                // matches the stored isMainOS, else the first one. For example, with isMainOS
                // false and [A main, B], B is picked.
                setOsCurrent((os.firstOrNull { it.isIsmain == SpUtils.decodeBoolean("isMainOS", false) } ?: os[0]).caption)
            }
        }
        tvSwitchOSText()
        val banners = (fields["banner"] ?: listOf()).map {
            // Banner images are addressed under the local base URL's sysa/ folder by their ico.
            BannerInfoBean(it.url, ApiUrls.getLocalBaseUrl() + "sysa/" + it.ico, it.caption)
        }
        homeBinding.xBanner.visibility = if (banners.isEmpty()) View.GONE else View.VISIBLE
        homeBinding.xBanner.setBannerData(banners)
        val notices = fields["notice"] ?: listOf()
        homeBinding.homeXMarqueeView.visibility = if (notices.isEmpty()) View.GONE else View.VISIBLE
        noticeAdapter.setDatas(notices)
        salesBinding.clHomeTodaySale.visibility = show("sale", fields)
        salesBinding.clHomeTodaySale2.visibility = show("sale2", fields)
        salesBinding.clHomeTodayRanking.visibility = show("ranking", fields)
        // The sales block shows when any of its three sections has items, and hides when all are
        // empty.
        salesBinding.homeLayoutSales.visibility =
            if (listOf("sale", "sale2", "ranking").any { !fields[it].isNullOrEmpty() }) View.VISIBLE else View.GONE
        // Captions are set even for sections that were just hidden.
        bean.fields?.forEach { f ->
            when (f.name) {
                "sale" -> salesBinding.tvHomeTodaySale.text = f.caption
                "sale2" -> salesBinding.tvHomeTodaySale2.text = f.caption
                "ranking" -> salesBinding.tvHomeMonthRanking.text = f.caption
            }
        }
    }

    /**
     * Fills the named adapter and returns the visibility for its section. A name missing from
     * saleAdapters only affects the returned visibility.
     */
    private fun show(name: String, fields: Map<String, List<SourceBean>>): Int {
        saleAdapters[name]?.setNewInstance((fields[name] ?: listOf()).toMutableList())
        return if (fields[name].isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun showMessages(bean: ZBNotification?) {
        val datas = bean?.datas ?: listOf()
        msgAdapter.setNewInstance(datas.toMutableList())
        // The total comes from the reply's count, not the number of rows, and also updates the
        // host's badge.
        val total = bean?.count ?: 0
        homeBinding.tvHomeMsgTotal.text = total.toString()
        (mActivity as? HomeActivity)?.updateUnreadNotice(total)
        homeBinding.flEmptyMsg.visibility = if (datas.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun saleAdapter(layout: Int) = object : BaseQuickAdapter<SourceBean, BaseViewHolder>(layout) {
        override fun convert(holder: BaseViewHolder, item: SourceBean) {
            // One adapter class serves the three layouts, branching on the layout id it was
            // created with.
            when (layout) {
                R.layout.adapter_item_home_sale -> {
                    holder.setText(R.id.tvItemTitle, item.caption).setText(R.id.tvItemNum, item.num)
                        .setText(R.id.tvItemUnit, item.unit)
                    holder.getView<ImageView>(R.id.ivItemImg)
                        .setImageBitmap(AssetFileCache.getInstance().loadBitmap("icos/statistic/" + item.ico + ".png"))
                }
                R.layout.adapter_item_main_os_sale -> {
                    holder.setText(R.id.tvSaleTotal, item.caption).setText(R.id.tvHomeTodaySaleTotalNum, item.num)
                        .setText(R.id.tvHomeTodaySaleTotalNumUnit, item.unit).setText(R.id.tvSaleYear, item.tiptxt)
                        .setText(R.id.tvBNum, (holder.adapterPosition + 1).toString())
                    holder.getView<ImageView>(R.id.ivIcon)
                        .setImageBitmap(AssetFileCache.getInstance().loadBitmap("icos/statistic/" + item.ico + ".png"))
                }
                else -> {
                    holder.setText(R.id.tvItemRanking, (holder.adapterPosition + 1).toString())
                        .setText(R.id.tvProductTitle, item.caption).setText(R.id.tvProductSaleNum, item.num)
                        .setText(R.id.tvProductSaleNumUnit, item.unit)
                    // The ranking icon shows only on positions 0 to 2. The divider is hidden under
                    // the last row.
                    holder.setGone(R.id.ivItemRanking, holder.adapterPosition > 2)
                    holder.setGone(R.id.viewLineRaking, holder.adapterPosition == itemCount - 1)
                }
            }
        }
    }

    /** The notice line: one marqueeview_item per notice; a tap opens its page. */
    private inner class NoticeAdapter(datas: List<SourceBean>) : MarqueeAdapter<SourceBean>(datas) {
        override fun createView(parent: XMarqueeView): View =
            MarqueeviewItemBinding.inflate(layoutInflater, parent, false).root

        override fun bindView(convertView: View, parent: View, position: Int) {
            // datas is the list the MarqueeAdapter holds, replaced by setDatas in showHome.
            val notice = datas[position]
            MarqueeviewItemBinding.bind(convertView).marqueeTvOne.text = notice.caption
            convertView.setOnClickListener { openPage(notice.url) }
        }
    }

    private fun openPage(url: String?) {
        if (url.isNullOrEmpty()) return
        // Removes every "../" and prefixes sysa/. For example, "../work/a.asp" becomes
        // "sysa/work/a.asp". The body carries model=home.
        startActivity(Intent(mActivity, BlankActivity::class.java).putExtra("url", "sysa/" + url.replace("../", ""))
            .putExtra("bodyArray", arrayListOf(RequestData("model", "home"))))
    }

    private fun tvSwitchOSText() {
        val current = SpUtils.decodeString("osCurrent", "")
        // The switcher is hidden while no current system is stored.
        binding.tvSwitchOS.text = current
        binding.llSwitchOS.visibility = if (current.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Lists the systems of SP osList; another one on this server switches in place, one on another server asks first. */
    private fun showOsList() {
        val list: List<SourceBean> = try {
            // A missing, empty or unparsable osList returns without showing a popup.
            Gson().fromJson(SpUtils.decodeString("osList", ""), object : TypeToken<List<SourceBean>>() {}.type)
        } catch (e: Exception) {
            null
        } ?: return
        val pop = LayoutOsSwitchPopBinding.inflate(layoutInflater)
        val adapter = object : BaseQuickAdapter<SourceBean, BaseViewHolder>(android.R.layout.simple_list_item_1, list.toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: SourceBean) {
                holder.setText(android.R.id.text1, item.caption)
            }
        }
        pop.rvOS.layoutManager = LinearLayoutManager(mActivity)
        pop.rvOS.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            osPopup?.dismiss()
            switchOs(list[position])
        }
        // The popup is focusable and as wide as the screen, dropped below the switcher.
        osPopup = PopupWindow(pop.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        osPopup?.showAsDropDown(binding.llSwitchOS, 0, 0, Gravity.START)
    }

    private fun switchOs(bean: SourceBean) {
        // Choosing the system already current (same caption) does nothing.
        if (bean.caption == SpUtils.decodeString("osCurrent", "")) return
        val source = (bean.source ?: "").let { if (it.endsWith("/")) it else "$it/" }
        if (source.equals(ApiUrls.getLocalBaseUrl(), true)) {
            // isMainOS is stored before loadData, which picks the home path from it.
            SpUtils.put("isMainOS", bean.isIsmain)
            setOsCurrent(bean.caption)
            tvSwitchOSText()
            (mActivity as HomeActivity).updateTabVisibility(true)
            val json = JSONObject().put("language", bean.language).put("pclanguage", bean.pclanguage)
            LanguageManager.getInstance().loadLanguage(LoadLanguageCallback(json))
            loadData()
        } else {
            // A system on another server asks for confirmation first; the listener receives the
            // chosen bean and this fragment.
            CommonDialog(
                mActivity,
                "title:" + getString(R.string.str_tip_title),
                "desc:" + bean.caption,
                "cancel:" + getString(R.string.str_cancel),
                "confirm:" + getString(R.string.str_confirm)
            ).setConfirmListener(SwitchSourceConfirmListener(bean, this)).show()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Tools reload only after CommonActivity returns RESULT_OK.
        if (requestCode == REQUEST_COMMON && resultCode == Activity.RESULT_OK) loadTools()
    }

    /** The server address the app uses, as the address screen stores it. */
    fun setHostUrlField(url: String) {
        // Both keys get the same URL.
        SpUtils.put("localurl", url)
        SpUtils.put("hosturl", url)
    }

    fun resetUrls() {
        // The network manager is reset before Retrofit is pointed at the current local base URL.
        NetworkManager.resetInstance()
        RetrofitHolder.getInstance().setBaseUrl(ApiUrls.getLocalBaseUrl())
    }

    fun setOsCurrent(caption: String) {
        SpUtils.put("osCurrent", caption)
    }

    fun getHostActivity(): FragmentActivity? = activity

    companion object {
        /**
         * Request code that matches CommonActivity's result in onActivityResult.
         */
        private const val REQUEST_COMMON = 1
        fun newInstance() = HomeFragment()
    }
}
