package listener

/**
 * Tap on one slot of an analysis item view: the slot's index and its url.
 */
interface OnItemViewClickListener {
    fun onItemViewClick(index: Int, url: String)
}
