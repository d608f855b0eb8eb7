/*
 * Builds small ARGB bitmaps pixel by pixel and passes them to BitmapUtils. It checks that
 * dithering leaves pure black and white pixels as they are, that mid grey turns into about half
 * black dots, and that scaling without precision still enlarges the picture. A third test reads a
 * hex string into bytes. NATIVE graphics mode gives real bitmap pixels to read back.
 */
package printutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Pictures made ready for a printer's dots, and hex text read as bytes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintImageAndHexTest {
    private static Bitmap picture(int width, int height, int... colours) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Pixels fill row by row with a stride equal to width, so colours must hold width × height
        // values.
        b.setPixels(colours, 0, width, 0, 0, width, height);
        return b;
    }

    @Test
    public void ditheringKeepsPureBlackAndWhiteWhereTheyAre() {
        int[] out = BitmapUtils.binarizePixels(picture(2, 2, Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE), true);
        assertArrayEquals(new int[]{Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE}, out);
        // mid grey comes out as a mix of dots, about half of them black
        int[] grey = new int[64];
        java.util.Arrays.fill(grey, Color.rgb(128, 128, 128));
        int black = 0;
        for (int c : BitmapUtils.binarizePixels(picture(8, 8, grey), true)) black += c == Color.BLACK ? 1 : 0;
        // With a delta of 6, anything from 26 to 38 black dots out of 64 passes.
        assertEquals(32, black, 6);
    }

    @Test
    public void scalingWithoutPrecisionStillScalesThePicture() {
        // A 2 × 1 picture is scaled to 4 × 2, and pixel (3, 1) is the bottom-right corner, which
        // must still be black.
        Bitmap scaled = BitmapUtils.scaleBitmap(picture(2, 1, Color.BLACK, Color.BLACK), 4, 2, false);
        assertEquals(Color.BLACK, scaled.getPixel(3, 1));
    }

    @Test
    public void hexPairsAreReadInBase16() {
        // Each pair of hex digits gives one byte; "FF" is -1 as a Java byte, hence the cast.
        assertArrayEquals(new byte[]{0x1B, 0x40, (byte) 0xFF, 0x10}, HexCodec.parseHexBytes("1B40FF10"));
    }
}
