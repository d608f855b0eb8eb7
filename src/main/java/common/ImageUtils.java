package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

import app.image.ImageEncoder;
import printutil.BitmapUtils;

/** Pictures as printer data: TSPL BITMAP dots (plain or zlib-compressed) and ESC/POS raster images. */
public class ImageUtils {
    /** TSPL BITMAP rows, 8 dots a byte, a 0 bit prints black. */
    public static byte[] toBytes(Bitmap bitmap) {
        return BitmapUtils.binarizeToBytes(bitmap, false, false);
    }

    public static byte[] toCompressedBytes(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write(toBytes(bitmap));
        }
        return out.toByteArray();
    }

    /** ESC/POS raster image (GS v 0) of the picture. */
    public static byte[] toImageBytes(Bitmap bitmap) {
        ImageEncoder encoder = ImageEncoder.create();
        encoder.setBitmap(bitmap);
        return encoder.toBytes();
    }

    /** The picture file, or each page of a PDF file, scaled to printWidth dots on white; null if unreadable. */
    public static Bitmap[] decodeFile(File file, int printWidth) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        if (picture != null) {
            return new Bitmap[]{scale(picture, printWidth)};
        }
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer pdf = new PdfRenderer(fd)) {
            Bitmap[] pages = new Bitmap[pdf.getPageCount()];
            for (int i = 0; i < pages.length; i++) {
                try (PdfRenderer.Page page = pdf.openPage(i)) {
                    Bitmap bmp = Bitmap.createBitmap(printWidth, page.getHeight() * printWidth / page.getWidth(), Bitmap.Config.ARGB_8888);
                    bmp.eraseColor(Color.WHITE);
                    page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
                    pages[i] = bmp;
                }
            }
            return pages;
        } catch (IOException | RuntimeException notPdf) {
            return null;
        }
    }

    private static Bitmap scale(Bitmap bitmap, int width) {
        return Bitmap.createScaledBitmap(bitmap, width, Math.max(1, bitmap.getHeight() * width / bitmap.getWidth()), true);
    }
}
