/*
 * Converts an Android Bitmap, or an image file named by a path, into printer bytes with
 * BitmapEncoder.encodeTo, stores them in the buffer field inherited from PrinterCommand and
 * returns them. Each call encodes into an in-memory stream and keeps the bytes only when encodeTo
 * returns 1. Any other return value, or an exception, records 16387 in ErrorState and yields null.
 */
package app.printer2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvinix.printerlib.VAR;

import java.io.ByteArrayOutputStream;

import errors.ErrorState;
import util.BitmapEncoder;
import util.FileUtil;

public class BitmapPrintDataB extends PrinterCommand {


    public BitmapPrintDataB(VAR.TransType type, String destAddr) {
        super(type, destAddr);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public byte[] encodeBitmap(Bitmap bitmap) {
        // Cleared first so that a failed call never leaves the previous result in buffer.
        this.buffer = null;
        BitmapEncoder bitmapEncode = new BitmapEncoder(bitmap);
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        int rtn;
        try {
            rtn = bitmapEncode.encodeTo(outStream);
        } catch (Exception e) {
            ErrorState.set(16387);
            return null;
        }
        if (rtn == 1) {
            this.buffer = outStream.toByteArray();
        } else {
            ErrorState.set(16387);
        }
        return this.buffer;
    }

    @Override
    public byte[] encodeText(String str) {
        Bitmap bitmap;
        this.buffer = null;
        // The string is treated as a file path: a missing file sets 16386, and an exception while
        // decoding sets 16385, both before any encoding is tried.
        if (FileUtil.exists(str)) {
            try {
                bitmap = BitmapFactory.decodeFile(str);
            } catch (Exception e) {
                ErrorState.set(16385);
                return null;
            }
            BitmapEncoder bitmapEncode = new BitmapEncoder(bitmap);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int rtn;
            try {
                rtn = bitmapEncode.encodeTo(outStream);
            } catch (Exception e) {
                ErrorState.set(16387);
                return null;
            }
            if (rtn == 1) {
                this.buffer = outStream.toByteArray();
            } else {
                ErrorState.set(16387);
            }
            return this.buffer;
        } else {
            ErrorState.set(16386);
            return null;
        }
    }
}
