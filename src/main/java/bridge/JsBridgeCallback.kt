package bridge

/** What the customer-service chat page asks of its screen through the xiquessWeb bridge. */
interface JsBridgeCallback {
    fun requestAudioRecord(obj: String)

    fun openInBrowser(url: String?)
}
