/*
 * Cuts a string into 500-character pages, stores them in the shared chunks list and returns the
 * page count, logging each page as JSON through Logger. Each split call replaces chunks, so the
 * list holds only the most recent input's pages.
 */
package app.util

import org.json.JSONObject as JsonBuilder

object TextSplitter {
    val chunkSize = 500
    var chunks: ArrayList<String>? = null

    // =========日志辅助=========
    fun logChunk(totalSize: Int, totalPages: Int, pageNo: Int, data: String): String {
        val json = JsonBuilder().run {
            put("totalSize", totalSize)
            put("totalPages", totalPages)
            put("pageNo", pageNo)
            put("pageSize", chunkSize)
            put("data", data)
            this
        }

        Logger.log("TAG_Split", json.toString())
        return data
    }

    fun split(content: String): Int {
        chunks = ArrayList<String>()

        // This is ceiling division: length 1201 gives 1200/500+1 = 3 pages (0-500, 500-1000,
        // 1000-1201), and length 0 gives 0+1 = 1, so the else branch stores one empty page.
        var totalPages = (content.length - 1) / chunkSize + 1
        Logger.log("TAG_Split", "总页数：" + totalPages)

        if (content.length > chunkSize) {
            var pageNo = 1
            var i = 0
            while (i < content.length) {
                val data: String
                // The last page takes the remainder, so substring never runs past the end.
                if (content.length <= i + chunkSize) {
                    data = content.substring(i)
                } else {
                    data = content.substring(i, i + chunkSize)
                }
                chunks!!.add(data)
                logChunk(content.length, totalPages, pageNo, data)
                i += chunkSize
                pageNo++
            }
        } else {
            chunks!!.add(content)
            logChunk(content.length, totalPages, 1, content)
        }
        return totalPages
    }
}
