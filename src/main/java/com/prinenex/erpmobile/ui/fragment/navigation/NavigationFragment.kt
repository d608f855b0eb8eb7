/*
 * Shows a two-level work menu: a vertical list of sections, each with a five-column grid of
 * entries, and a tab strip with one tab per section. loadData, pull-to-refresh and refreshMenu all
 * call loadMenu, which posts a request with this fragment as callback; onSuccess parses the reply
 * into MenuBean items, hands them to the adapter built in setupMenuList and rebuilds the tabs.
 * Scrolling the list selects the matching tab, and tapping a tab smooth-scrolls the list. The
 * flags userScrolling and tabClickPending stop these two directions from triggering each other in
 * a loop.
 */
package com.prinenex.erpmobile.ui.fragment.navigation

import app.tab.TabItem
import android.annotation.SuppressLint
import android.os.Build
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.api.NetworkManager
import app.callback.ResultCallback
import com.ax.common.bean.RequestData
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.FragmentNavigationBinding
import com.prinenex.erpmobile.entity.MyCustomTabEntity
import com.prinenex.erpmobile.entity.navigation.MenuBean
import com.prinenex.work.base.BaseFragment
import app.util2.AssetFileCache
import app.util2.LocaleAdapter
import com.google.gson.Gson
import app.jsbridge.ServiceManager
import org.json.JSONObject
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.support.PagerIntentManager
import app.util.DefaultImage
import app.util.DensityUtils
import app.util.DeviceUtils
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

class NavigationFragment : BaseFragment(), OnRefreshListener, ResultCallback {
    /**
     * Reloads the menu without the loading indicator that loadData shows first.
     */
    fun refreshMenu() {
        loadMenu()
    }

    /**
     * SNAP_TO_START puts the target item's top edge at the top of the list, so a tapped tab brings
     * its section header to the top instead of only scrolling it into view.
     */
    class TopSmoothScroller(activity: FragmentActivity?) : LinearSmoothScroller(activity) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    private lateinit var binding: FragmentNavigationBinding
    private var menuAdapter: BaseQuickAdapter<MenuBean, BaseViewHolder>? = null
    private lateinit var layoutManager: LinearLayoutManager
    private var contentHeight: Int = 0
    private var smoothScroller: RecyclerView.SmoothScroller? = null
    /**
     * Starts at -1 so the first scroll with a visible item counts as a change and syncs the tab.
     */
    private var lastFirstVisiblePosition = -1
    /**
     * True after any touch down or move on the list and cleared when a tab tap starts a
     * programmatic scroll; onScrolled syncs tabs only while it is true.
     */
    private var userScrolling = false
    /**
     * Set by onScrolled just before it selects a tab, so onTabSelected knows the change came from
     * the list and skips scrolling back; cleared when onTabSelected consumes it or the scroll goes
     * idle.
     */
    private var tabClickPending = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_navigation
    }

    override fun createCustomView(): View {
        binding = FragmentNavigationBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun getRefreshLayout(): SmartRefreshLayout {
        return binding.navSmart
    }


    override fun loadData() {
        showRequestLoading()
        loadMenu()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        binding.navSmart.setOnRefreshListener(this)
        binding.navSmart.setEnableRefresh(true)
        binding.navSmart.setEnableLoadMore(false)
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls normally.
        binding.rvNavigation.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN ||
                event.action == MotionEvent.ACTION_MOVE
            ) {
                userScrolling = true
            }
            false
        }
        binding.rvNavigation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // onScrolled sets the flag on every scroll step even when no tab changes, so this
                // reset keeps the next real tab tap from being swallowed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) tabClickPending = false
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!userScrolling) return
                try {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
                    tabClickPending = true //标记接下来的Tab选中由列表滑动触发
                    if (lastFirstVisiblePosition != firstPosition) {
                        if (firstPosition != -1) {
                            binding.tbNavigationSliding.selectTab(
                                binding.tbNavigationSliding.getTabAt(
                                    firstPosition
                                )
                            )
                        } else {
                            // With no visible item (-1), the last section's tab is selected.
                            binding.tbNavigationSliding.selectTab(
                                binding.tbNavigationSliding.getTabAt(
                                    menuAdapter!!.itemCount - 1
                                )
                            )
                        }
                    }
                    lastFirstVisiblePosition = firstPosition
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
        smoothScroller = TopSmoothScroller(activity)
        binding.tbNavigationSliding
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (tabClickPending) {
                        tabClickPending = false
                        return
                    }
                    val position = tab.position
                    // Scroll events from the coming smooth scroll must not move the tabs; the next
                    // touch sets the flag again.
                    userScrolling = false
                    // One scroller instance is reused, retargeted on each tap.
                    smoothScroller?.setTargetPosition(position)
                    binding.rvNavigation.layoutManager
                        ?.startSmoothScroll(smoothScroller)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
    }

    fun loadMenu() {
        // Cleared before each request; onSuccess appends to the log through appendLog.
        logContent = ""
        val params = ArrayList<RequestData>()
        params.add(
            RequestData(
                "model",
                "home"
            )
        )

        //加载导航菜单数据
        NetworkManager.getInstance().postDatas("sysa/mobilephone/menu.asp", params, this)
    }

    fun setupMenuList() {
        layoutManager = LinearLayoutManager(activity)
        binding.rvNavigation.layoutManager = LinearLayoutManager(activity)
        menuAdapter = object : com.chad.library.adapter.base.BaseQuickAdapter<MenuBean, BaseViewHolder>(
            R.layout.adapter_item_navigation, null
        ) {
            override fun convert(holder: BaseViewHolder, item: MenuBean) {
                holder.setText(R.id.tvItemNavigationTitle, item.getText())
                val rvNnv = holder.getView<RecyclerView>(R.id.rvItemNavigationMenu)
                // Every section row builds a fresh grid adapter in convert, using five columns and
                // caching eight child views.
                rvNnv.setItemViewCacheSize(8)
                rvNnv.layoutManager = GridLayoutManager(context, 5)
                val subAdapter = object : BaseQuickAdapter<MenuBean.NodesBean, BaseViewHolder>(
                    R.layout.adapter_item_nav2, null
                ) {
                    override fun convert(holder: BaseViewHolder, item: MenuBean.NodesBean) {
                        holder.setText(R.id.tvItemNva, item.text)
                        val ivSubNavIcon = holder.getView<ImageView>(R.id.ivItemNva)
                        // The icon comes from the asset cache at icos/work/<ico>.png; if the load
                        // fails the default image is shown.
                        Glide.with(this@NavigationFragment.mActivity)
                            .asBitmap()
                            .load(
                                AssetFileCache.getInstance()
                                    .getImageFile("icos/work/" + item.ico + ".png")
                            )
                            .error(DefaultImage.getDefaultImageRes())
                            .into(ivSubNavIcon)
                        val title = holder.getView<TextView>(R.id.tvItemNva)
                        // The number of title lines follows the locale display mode.
                        title.setLines(LocaleAdapter.getInstance().getDisplayMode())
                    }
                }
                rvNnv.setAdapter(subAdapter)
                subAdapter.setNewInstance(item.nodes)
                subAdapter
                    .setOnItemClickListener { adapter, _, pos ->
                    val dest = adapter.getItem(pos) as MenuBean.NodesBean
                    PagerIntentManager
                        .openActivity(this@NavigationFragment.requireActivity(), dest.url, dest.text)
                }
            }
        }
        binding.rvNavigation.adapter = menuAdapter
        // Shown while the adapter holds no sections, e.g. before the first reply or after an empty
        // nodes array.
        menuAdapter?.setEmptyView(com.elvirex.erpmobile.R.layout.layout_not_data)
    }

    //菜单构建成功后同步构建Tabs
    fun populateTabs(items: MutableList<TabItem>) {
        // Clearing first keeps a refresh from appending duplicate tabs. Adding the first tab
        // selects it, which runs onTabSelected and can scroll the list to position 0.
        binding.tbNavigationSliding.removeAllTabs()
        for (item in items) {
            val tab = binding.tbNavigationSliding.newTab()
            tab.setText(item.getTabTitle())
            binding.tbNavigationSliding.addTab(tab)
        }
        binding.tbNavigationSliding
            .setVisibility(if (items.size > 2) View.VISIBLE else View.GONE)
        val count: Int = binding.tbNavigationSliding.getTabCount()
        for (i in 0 until count) {
            val tab: TabLayout.Tab? = binding.tbNavigationSliding.getTabAt(i)
            // Long press and the tooltip are turned off on each tab view; setTooltipText needs API
            // 26.
            tab?.view?.setLongClickable(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) tab?.view?.setTooltipText(null)
        }
    }

    override fun onSuccess(module: String?, subModule: String?, result: String?) {
        super.onSuccess(module, subModule, result)
        try {
            // Replies for other modules are ignored here.
            if ("sysa/mobilephone/menu.asp" == module) {
                appendLog(module, subModule)
                // Reads the JSON from subModule at body.sys.trees.nodes; a missing key or bad JSON
                // throws, the catch below logs it, and the list and tabs stay as they were.
                val nodes = JSONObject(subModule!!)
                    .getJSONObject("body")
                    .getJSONObject("sys")
                    .getJSONObject("trees")
                    .getJSONArray("nodes")
                val menuItems: MutableList<MenuBean> = ArrayList()
                val titles: MutableList<TabItem> = ArrayList()
                var i = 0
                val len = nodes.length()
                while (i < len) {
                    val nodeStr = nodes.getString(i)
                    val menuItem = Gson().fromJson(nodeStr, MenuBean::class.java)
                    // A blank title still adds a tab, keeping the tab count equal to the item
                    // count that the scroll sync depends on.
                    val tabTitle = if (TextUtils.isEmpty(menuItem.text)) "" else menuItem.text
                    titles.add(MyCustomTabEntity(tabTitle))
                    menuItems.add(menuItem)
                    i++
                }
                // The adapter is filled before the tabs, so the positions a tab selection scrolls
                // to already exist. If setupMenuList has not run, the safe call skips the items
                // but the tabs are still built.
                menuAdapter?.setNewInstance(menuItems)
                populateTabs(titles)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A failed request leaves the current menu unchanged and only sends dispatch(null) to the
     * location helper.
     */
    override fun onError(module: String?) {
        ServiceManager.getLocationHelper().dispatch(null)
    }

    /**
     * Runs before any reply can be shown, because setupMenuList creates the adapter that onSuccess
     * fills.
     */
    override fun initView(rootView: View?) {
        val h = DeviceUtils.getScreenHeight(activity)
        // Screen height minus status bar height minus 110dp; e.g. 2000px screen, 60px status bar,
        // density 3 (330px) gives 1610.
        val c =
            h - binding.navNavigation.statusBarHeight - DensityUtils.dp2px(
                activity,
                110f
            )
        contentHeight = c

        setupMenuList()
    }

    /**
     * Handles a JSON result the same way onError does, by sending dispatch(null) to the location
     * helper.
     */
    override fun onResult(perms: JSONObject?) {
        ServiceManager.getLocationHelper().dispatch(null)
    }

    /**
     * A pull-to-refresh sends the same menu request again.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        loadMenu()
    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun create(): NavigationFragment {
            val f = NavigationFragment()
            return f
        }
    }
}
