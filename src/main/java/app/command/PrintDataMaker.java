package app.command;

import android.graphics.Bitmap;

import java.util.List;

/** Builds the printer jobs of one document: one byte array per copy, or the jobs of one picture. */
public interface PrintDataMaker {
    List<byte[]> getPrintData(int paperWidthType, int copies);

    List<byte[]> getPrintImage(int paperWidthType, Bitmap bitmap);
}
