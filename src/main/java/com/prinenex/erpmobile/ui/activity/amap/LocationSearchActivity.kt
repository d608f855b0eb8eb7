/*
 * Lets the user search places by typed or spoken keyword, page through the results and return one
 * chosen place to the caller. A search from the button, the Enter key or voice input runs
 * doSearch, which resets to page 1 and stores the keyword. Load-more then advances the page and
 * calls searchPoi again with that stored keyword. searchPoi turns each result into a
 * LocationSearchBean, adds a current-position row on page 1 when coordinates were passed in, and
 * replaces or appends the adapter data depending on the page. Tapping a row ends the activity with
 * RESULT_OK and that row's latitude, longitude and title as extras.
 */
package com.prinenex.erpmobile.ui.activity.amap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.prinenex.erpmobile.R
import com.prinenex.erpmobile.databinding.ActivityLocationSearchBinding
import com.prinenex.erpmobile.entity.LocationSearchBean
import com.prinenex.work.base.BaseActivity
import java.util.ArrayList
import app.location.PoiSearchHelper
import app.support.VoiceInputManager

/**
 * 地理位置搜索
 */
class LocationSearchActivity : BaseActivity(), OnLoadMoreListener {
    private lateinit var binding: ActivityLocationSearchBinding
    /**
     * Coordinates passed by the caller. They stay 0.0 when absent, which keeps the
     * current-position row out of the results.
     */
    private var latitude = 0.0
    private var longitude = 0.0
    private val pageSize = 20
    /**
     * Page number sent to the search, starting at 1. doSearch resets it and onLoadMore advances
     * it.
     */
    private var page = 1
    /**
     * Last submitted search text. Load-more reuses it, so later edits in the box do not change the
     * query being paged.
     */
    private var keyword = ""

    private lateinit var mAdapter: BaseQuickAdapter<LocationSearchBean, BaseViewHolder>

    /**
     * No resource id is needed because the view comes from the binding inflated in getLayoutView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getLayoutView(): View {
        binding = ActivityLocationSearchBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)

        mAdapter = object :
            BaseQuickAdapter<LocationSearchBean, BaseViewHolder>(R.layout.adapter_item_address) {
            override fun convert(helper: BaseViewHolder, item: LocationSearchBean) {
                helper.setText(R.id.tvSearchTitle, item.title)
                    .setText(R.id.tvSearchAddress, item.address)
                    .setGone(R.id.tvSearchAddress, TextUtils.isEmpty(item.address))
            }
        }
        binding.rvLocationAddress.adapter = mAdapter
        mAdapter.setEmptyView(getViewNotData(0, false, getString(R.string.str_not_find_result)))


        // After a 500 ms delay the field gains focus and the soft keyboard opens, shortly after
        // the screen appears.
        binding.cetSearch.postDelayed({
            //设置焦点
            binding.cetSearch.setFocusable(true)
            binding.cetSearch.setFocusableInTouchMode(true)
            binding.cetSearch.requestFocus()
            val manager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(binding.cetSearch, 0)
        }, 500)

    }

    override fun getSmartRefreshLayout(): SmartRefreshLayout {
        return binding.smartSearch
    }

    override fun listener() {
        binding.smartSearch.setOnLoadMoreListener(this)
        // Only loading more is enabled; new searches go through doSearch rather than
        // pull-to-refresh.
        binding.smartSearch.setEnableRefresh(false)
        setOnClickListener(binding.tvSearch)
        setOnClickListener(binding.ivSpeechInput)
        // Consumes only the Enter key-down event, so other keys and the Enter key-up still reach
        // the field.
        binding.cetSearch.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                doSearch()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // 设置点击选择地址事件
        mAdapter.setOnItemClickListener { _, _, i ->
            val item = mAdapter.getItem(i) as LocationSearchBean

            // The caller reads the choice from these extras. For the current-position row, the
            // title is the localized current-position string.
            val data = Intent()
            data.putExtra("latitude", item.latitude)
            data.putExtra("longitude", item.longitude)
            data.putExtra("address", item.title)

            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v) {
            binding.tvSearch -> {
                doSearch()
            }
            binding.ivSpeechInput -> {
                VoiceInputManager.getInstance().startVoiceInputWithCallback(this) { text ->
                    binding.cetSearch.setText(text)
                    binding.cetSearch.setSelection(text.length)
                    doSearch()
                }
            }
        }
    }

    /**
     * 执行搜索操作
     */
    private fun doSearch() {
        // Blank input shows a hint and leaves the current results and page untouched.
        if (TextUtils.isEmpty(binding.cetSearch.text.toString())) {
            showToast(getString(R.string.str_hint_search_content))
            return
        }
        //隐藏软键盘
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)

        // A new search always restarts at the first page, so its results replace the list.
        page = 1
        keyword = binding.cetSearch.text.toString()
        searchPoi(keyword)

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page advances before the request. searchPoi steps it back if the response is null,
        // so the same page is retried next time.
        page++
        searchPoi(keyword)
    }


    /**
     * 通过接口调用来完成地点搜索
     */
    private fun searchPoi(keyword: String) {
        // The loading indicator is shown for each request. The callback hides it first, together
        // with finishing the load-more animation, whatever the outcome.
        showRequestLoading()
        PoiSearchHelper.getInstance()
            .searchPoi(keyword, "", "", pageSize, page, object : PoiSearchHelper.PoiCallback {
                override fun onPoiResult(result: PoiResult?) {
                    hintRequestLoading()
                    binding.smartSearch.finishLoadMore()
                    if (result != null) {
                        if (result.pois.isNotEmpty()) {
                            val searchBeans = ArrayList<LocationSearchBean>()
                            // The current-position row is added only on page 1 and only when both
                            // coordinates are above zero, so it appears once, at the top.
                            if (latitude > 0 && longitude > 0 && page == 1) {
                                val bean = LocationSearchBean()
                                bean.title = getString(R.string.str_current_position)
                                bean.address = ""
                                bean.latitude = latitude
                                bean.longitude = longitude
                                searchBeans.add(bean)
                            }
                            for (item in result.pois) {
                                // Null entries are skipped rather than converted.
                                if (item == null){
                                    continue
                                }
                                val bean = LocationSearchBean()
                                bean.address = formatPoiAddress(item)
                                bean.adName = item.adName
                                bean.cityCode = item.cityCode
                                bean.cityName = item.cityName
                                bean.title = item.title
                                bean.latitude = item.getLatLonPoint().latitude
                                bean.longitude = item.getLatLonPoint().longitude
                                searchBeans.add(bean)
                            }
                            // Page 1 replaces the list. For example, page 3 appends its up to 20
                            // rows after the 40 already shown.
                            if (page == 1) {
                                mAdapter.setNewInstance(searchBeans)
                            } else {
                                mAdapter.addData(searchBeans)
                            }
                            // A non-empty page means more may follow, so load-more stays enabled.
                            binding.smartSearch.setNoMoreData(false)
                        } else {
                            // An empty first page clears leftovers from an earlier search. An
                            // empty later page, or an empty first page when the list is already
                            // empty, marks the end of the data instead.
                            if (mAdapter.itemCount > 0 && page == 1) {
                                mAdapter.data.clear()
                                mAdapter.notifyDataSetChanged()
                            } else {
                                binding.smartSearch.setNoMoreData(true)
                            }
                        }
                    } else if (page > 1) {
                        // A null result on a later page undoes the increment from onLoadMore; on
                        // page 1 nothing changes.
                        page--
                    }
                }
            })
    }

    /**
     * Builds the address line from province, city, district and snippet, treating blank or null
     * parts as empty. Example: province "P", city "C", district "D" and snippet "S" give "PCDS".
     * When province and city are both "C", the province is dropped, giving "CDS".
     */
    private fun formatPoiAddress(item: PoiItem): String {
        val provName = if (TextUtils.isEmpty(item.provinceName)) "" else item.provinceName
        val cityName = if (TextUtils.isEmpty(item.cityName)) "" else item.cityName
        val adNm = if (TextUtils.isEmpty(item.adName)) "" else item.adName
        val address = run {
            if (provName == cityName) {
                cityName + adNm
            } else {
                provName + cityName + adNm
            }
        }
        return address + (item.snippet ?: "")
    }
}
