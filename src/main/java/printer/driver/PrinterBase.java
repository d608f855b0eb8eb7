/*
 * Defines the printer interface that drivers such as SerialPrinter extend: connection control, raw
 * byte sending, status and response queries, and bitmap or image-file printing. Apart from the two
 * stream getters, each method has a placeholder body that does nothing and returns false, null,
 * -1, 0 or an empty string. A subclass overrides only what its transport supports, and callers
 * must read those values as "nothing done". SerialPrinter assigns input and output when it
 * connects.
 */
package printer.driver;

import android.graphics.Bitmap;

import com.gprinter.utils.Command;

import com.gprinter.bean.PrinterDevices;

import command.CallBack;
import command.Command2;

import response.EthernetDeviceResp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * 基础打印实现类
 */


public abstract class PrinterBase {

    public String tag = PrinterBase.class.getSimpleName();

    /**
     * Streams of the open connection; they stay null until a subclass connects, and the getters
     * below hand them out under the object monitor.
     */
    public InputStream input ;
    public OutputStream output ;

    public static void prepare() {}

    public synchronized boolean close() {
        return false;
    }

    public Command getCommand() { return null; }

    public boolean isConnected() { return false; }

    public synchronized InputStream getInput(){ return input; }

    public byte[] readBytes() throws IOException { return null; }

    public synchronized OutputStream getOutput(){
        return output;
    }

    public int readStatus() throws IOException {
        return -1;
    }

    public PrinterDevices getDevice() { return null; }

    /**
     * The default gives an empty string, while SerialPrinter gives null when no reply arrives, so
     * callers have to check for both.
     */
    public String readResponse(Command command) throws IOException { return ""; }

    /**
     * Here -1 means no status reply, and SerialPrinter keeps that meaning.
     */
    public int queryStatus(Command command) throws IOException {
        return -1;
    }

    public byte[] readData() throws IOException {
        return null;
    }

    public boolean connect() { return false; }

    /**
     * Returns 0 bytes read here, not the -1 end-of-stream value that InputStream uses.
     */
    public int read(byte[] data) throws IOException { return 0; }

    public void setResponseListener(Command2.ResponseListener<EthernetDeviceResp> rl){}

    public void sendWithCallback(Command2 cmd, CallBack callback, long timeout) throws IOException{}

    public void setPackSize(int size){}

    public void setCommand(Command command) {}

    public boolean queryDevice(EthernetDeviceResp res) throws IOException{ return false; }

    public boolean printBitmap(Bitmap bmp, int printWidth, boolean isCut, boolean isDpi, boolean isCompression, int cutHeight) throws Exception { return false; }

    public boolean sendByteList(Vector<Byte> bytes) throws IOException { return false; }

    public boolean sendBytes(byte[] data) throws IOException { return false; }


    public boolean printImageFile(File file, int printWidth) throws Exception{ return false; }

    public boolean printFileWithGap(File file, int printWidth, int gap, boolean isCut, boolean isDpi, boolean isCompression, int cutHeight) throws Exception { return false; }

    public boolean printFileLabel(File file, int printWidth, int gap, boolean isCut, boolean isDpi, boolean isCompression, int cutHeight) throws Exception { return false; }
}
