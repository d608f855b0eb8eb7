/*
 * Splits a cell text at its dot into the part before the dot, up to two characters after it, and
 * whatever follows those.
 */
package app.util2

object TextSplitter {
    @JvmField val instance = this

    /**
     * 拆分单元格文本
     * @param text
     * @return
     */
    fun split(text:String):ArrayList<String>{
        val stringBuilder = ArrayList<String>()
        // "12.345" gives [12, 34, 5] and "12.3" gives [12, 3]; with more dots, as in "1.2.3",
        // everything after the second part is dropped.
        if (text.contains(".")) {
            val clickable = text.split(".")
            stringBuilder.add(clickable[0])
            if (clickable[1].length > 2) {
                stringBuilder.add(clickable[1].substring(0, 2))
                stringBuilder.add(clickable[1].substring(2))
            } else
                stringBuilder.add(clickable[1])
        } else
            stringBuilder.add(text)
        return stringBuilder
    }
}
