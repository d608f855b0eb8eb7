/*
 * Turns an attendance apply/appeal report into ApplyAndAppealBean rows through a two-request
 * exchange. fetchReport posts to the API with no parameters, reads body.report.viewstate from the
 * reply and passes it to requestData, which posts again with the fixed query from
 * buildRequestParams. When the second call's onFailed message starts with "{", parseApplyList
 * parses it and the result goes to ParseResultListener.onResult. The class keeps no state, but
 * requestData needs a view state taken from an earlier reply.
 */
package app.support

import app.api.NetworkManager
import callback.ResponseCallback
import app.util.Logger
import com.ax.common.bean.RequestData
import com.prinenex.erpmobile.entity.attendance.ApplyAndAppealBean
import com.prinenex.erpmobile.entity.attendance.CustomIndexParerBean
import org.json.JSONArray
import org.json.JSONObject

/**
 * 打卡申请/申诉 报表解析工具
 */
class AttendanceReportParser {

    /**
     * 解析申请/审批列表 JSON
     */
    fun parseApplyList(content: String?): ArrayList<ApplyAndAppealBean>? {
        // Null content gives null, and so does a reply whose rows array is empty; a missing rows
        // or headers key throws, is caught below, and gives an empty list.
        if (content == null) {
            return null
        }

        val data = content
        val contractList = ArrayList<ApplyAndAppealBean>()
        try {
            val jsonContract = JSONObject(data)
            val rowsData = jsonContract.getJSONArray("rows")
            if (rowsData.length() == 0) {
                return null
            }
            // Records the column position of each of the six wanted dbname values. For headers
            // [ID, Title, ApplyType], the entries (0, ID) and (2, ApplyType) are kept and Title is
            // skipped.
            val customIndexParseList = ArrayList<CustomIndexParerBean>()
            val headersArray = jsonContract.getJSONArray("headers")
            for (headerIndex in 0 until headersArray.length()) {
                val header = headersArray.getJSONObject(headerIndex)
                val keyName = header.optString("dbname")
                if (keyName != null) {
                    when (keyName) {
                        "ID", "ApplyType", "ApplyUser", "StartDate", "EndDate", "ApprovalStatus" -> {
                            customIndexParseList.add(
                                CustomIndexParerBean(headerIndex, keyName, "")
                            )
                        }
                    }
                }
            }

            // Each row is a JSON array read at the recorded positions: with the mapping above, row
            // ["7","x","Leave"] gives id "7" and applyType "Leave". A JSON null cell becomes the
            // text "null". A row too short for a position throws, and the list is returned with
            // the rows added before it.
            for (index in 0 until rowsData.length()) {
                val row = rowsData.getJSONArray(index)
                val applyBean = ApplyAndAppealBean()
                for (customIndex in customIndexParseList.indices) {
                    val item = customIndexParseList[customIndex]
                    val value = row.get(item.index).toString()
                    when (item.keyName) {
                        "ApplyType" -> applyBean.applyType = value
                        "ApplyUser" -> applyBean.applyName = value
                        "StartDate" -> applyBean.applyStartTime = value
                        "EndDate" -> applyBean.applyEndTime = value
                        "ApprovalStatus" -> applyBean.applyState = value
                        "ID" -> applyBean.id = value
                    }
                    // The details URL is assigned only once a column has matched, so when no
                    // header matched, url is never set on any bean.
                    applyBean.url = "SYSN/view/attendance/attendancemanage/AddApply.ashx?view=details&ord="
                }
                contractList.add(applyBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return contractList
    }

    /**
     * 获取 ViewState，再组装请求参数进行解析
     */
    fun fetchReport(api: String, listener: ParseResultListener) {
        // The first request carries no parameters; its reply supplies the view state for the
        // report query. A null reply, or one without body or report objects, throws inside the
        // try, and the listener is then not called.
        NetworkManager.getInstance().postDatas(api, null, object : ResponseCallback {
            override fun onSuccess(api: String?, args: String?, hText: String?) {
                try {
                    val jsonObject = JSONObject(args!!)
                    val body = jsonObject.optJSONObject("body")
                    val report = body.optJSONObject("report")
                    val viewState = report.optString("viewstate")
                    requestData(api, viewState, listener)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailed(api: String?, errorCode: Int, errorMsg: String?) {
            }
        })
    }

    /**
     * 构造查询报表请求参数
     */
    fun buildRequestParams(viewState: String?): ArrayList<RequestData> {
        // Only the view state varies between calls. The rest is fixed: first page, page size 100,
        // sort key -CreateDate, one empty search entry and SearchMode 0, with each nested value
        // sent as a JSON string.
        val requestGroup = ArrayList<RequestData>()
        requestGroup.add(RequestData("__msgid", "ReportCallBack"))
        requestGroup.add(RequestData("__Command", ""))
        requestGroup.add(RequestData("__ViewState", viewState))

        val listViewPageInfoJson = JSONObject()
        listViewPageInfoJson.put("selpos", 0)
        listViewPageInfoJson.put("recordcount", 0)
        listViewPageInfoJson.put("pagesize", 100)
        listViewPageInfoJson.put("pageindex", 1)
        listViewPageInfoJson.put("pagecount", 0)
        requestGroup.add(RequestData("__ListViewPageInfo", listViewPageInfoJson.toString()))
        requestGroup.add(RequestData("__SortKey", "-CreateDate"))

        val searchDatasArray = JSONArray()
        val searchDatasJson = JSONObject()
        searchDatasJson.put("n", "")
        searchDatasJson.put("Title", "")
        searchDatasJson.put("v", "")
        searchDatasJson.put("t", "none")
        searchDatasArray.put(searchDatasJson)
        requestGroup.add(RequestData("__SearchDatas", searchDatasArray.toString()))

        val urlAttributesArray = JSONArray()
        val urlAttributesJson = JSONObject()
        urlAttributesJson.put("n", "SearchMode")
        urlAttributesJson.put("v", "0")
        urlAttributesJson.put("t", "")
        urlAttributesArray.put(urlAttributesJson)
        requestGroup.add(RequestData("__UrlAttributes", urlAttributesArray.toString()))
        Logger.debug("TAG_ATTENDANCE", requestGroup.toString())
        return requestGroup
    }

    /**
     * 请求并解析报表内容
     */
    fun requestData(api: String?, viewState: String?, listener: ParseResultListener) {
        // The report content comes from the onFailed message, not from onSuccess. Only a message
        // starting with "{" is parsed, and the listener may receive null or an empty list.
        NetworkManager.getInstance().postDatas(api, buildRequestParams(viewState), object : ResponseCallback {
            override fun onSuccess(api: String?, args: String?, hText: String?) {}

            override fun onFailed(api: String?, errorCode: Int, errorMsg: String?) {
                if (errorMsg != null) {
                    try {
                        if (errorMsg.startsWith("{")) {
                            listener.onResult(parseApplyList(errorMsg))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    /**
     * Receives the parsed rows from requestData; null means there was no content or no rows.
     */
    interface ParseResultListener {
        fun onResult(data: ArrayList<ApplyAndAppealBean>?)
    }
}
