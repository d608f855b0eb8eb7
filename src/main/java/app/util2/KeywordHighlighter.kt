/*
 * Colours the first case-sensitive occurrence of a keyword in a text with a single foreground
 * colour span.
 */
package app.util2

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

object KeywordHighlighter {

    //搜索关键字变色显示
    fun highlight(text: String, keywords: String, highlightColor: Int): SpannableStringBuilder? {
        // A null or empty keyword returns null rather than the plain text, so callers must handle
        // null.
        if (TextUtils.isEmpty(keywords)) {
            return null
        }
        val colorSpan = ForegroundColorSpan(highlightColor)
        val highlightedText = SpannableStringBuilder(text)
        // Only the first match is coloured: highlight("abcabc", "bc", c) colours indices 1 to 3
        // only.
        val start = text.indexOf(keywords)
        if (start >= 0) {
            highlightedText.setSpan(colorSpan, start,
                    start + keywords.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return highlightedText
    }
}
