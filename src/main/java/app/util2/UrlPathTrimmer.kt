/*
 * Cuts the scheme off a URL by rebuilding it from its third slash-separated part, and returns the
 * input on any exception.
 */
package app.util2

object UrlPathTrimmer {
    @JvmField val instance = this

    fun trimPath(url: String): String {
        try {

            val paths = url.split("/")
            var temp = ""
            if(paths[2].contains("") || paths[2].contains("")){
                for (i in 2 until paths.size){
                    temp = temp + "/" + paths[i]
                }
                return temp
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return url
    }
}
