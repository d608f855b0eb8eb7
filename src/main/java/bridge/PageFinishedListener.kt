package bridge

/** Told by MyWebView when its page has finished loading, so the page's bridge can be set up. */
interface PageFinishedListener {
    fun initBridge()
}
