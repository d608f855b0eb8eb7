package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Icons copied out of the assets, and search keywords coloured in a text. */
@RunWith(RobolectricTestRunner.class)
public class AssetAndTextHelpersTest {
    @Test
    public void anIconMissingFromTheAssetsLeavesNoEmptyCopy() {
        // an empty file would pass as copied from then on
        assertFalse(AssetFileCache.Companion.getInstance().getImageFile("logo.png").exists());
    }

    @Test
    public void theKeywordIsColouredWhereItStands() {
        SpannableStringBuilder text = KeywordHighlighter.INSTANCE.highlight("tea cups and tea pots", "cups", 0xFFFF0000);
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertArrayEquals(new int[]{4, 8}, new int[]{text.getSpanStart(span), text.getSpanEnd(span)});
        // a keyword longer than the text, or not in it, colours nothing
        assertEquals(0, KeywordHighlighter.INSTANCE.highlight("tea", "teapot", 0xFFFF0000).getSpans(0, 3, ForegroundColorSpan.class).length);
    }
}
