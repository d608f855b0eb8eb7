package app.location

import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.prinenex.erpmobile.app.PrineNexApp
import kotlin.LazyThreadSafetyMode

/**
 * POI搜索帮助类
 */
class PoiSearchHelper {

    interface PoiCallback {
        fun onPoiResult(result: PoiResult?)
    }

    /** Each search delivers its results to the callback it was started with. */
    private fun listenerFor(queryCallback: PoiCallback) = object : PoiSearch.OnPoiSearchListener {
        override fun onPoiSearched(result: PoiResult?, rCode: Int) {
            // rCode is not checked. The callback gets the result as is, possibly null.
            queryCallback.onPoiResult(result)
        }

        override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
        }
    }

    /**
     * POI搜索
     *
     * @param keyWord POI关键字
     * @param type POI类型
     * @param cityCode POI所在城市编码
     * @param pageSize 每页展示条数
     * @param pageNum 页码数
     * @param onQueryResult POI查询回调
     */
    fun searchPoi(
        keyWord: String,
        type: String,
        cityCode: String,
        pageSize: Int,
        pageNum: Int,
        onQueryResult: PoiCallback
    ) {
        val poiQuery = PoiSearch.Query(keyWord, type, cityCode)
        // Requests the extended result fields.
        poiQuery.extensions = "all"
        poiQuery.requireSubPois(true) // 是否查询子POI
        poiQuery.setDistanceSort(true) // 是否按照距离排序
        poiQuery.pageSize = pageSize
        poiQuery.pageNum = pageNum

        val poiSearch = PoiSearch(app, poiQuery)
        poiSearch.setOnPoiSearchListener(listenerFor(onQueryResult))
        poiSearch.searchPOIAsyn()
    }

    /**
     * 搜索周边
     * 默认每页10条，只展示第一页
     *
     * @param keyWord POI关键字
     * @param type POI类型
     * @param cityCode POI所在城市编码
     * @param onQueryResult POI查询回调
     */
    fun searchFirstPage(keyWord: String, type: String, cityCode: String, onQueryResult: PoiCallback) {
        // Page size 10, page number 1 as the first page.
        searchPoi(keyWord, type, cityCode, 10, 1, onQueryResult)
    }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PoiSearchHelper()
        }

        @JvmStatic fun getInstance() = lazyInstance.value

        fun getLazyInstance() = lazyInstance.value

        /**
         * Evaluated once when the companion initializes, so PrineNexApp.getContext() must already be usable
         * at first access.
         */
        private val app = PrineNexApp.getContext()
    }
}
