/*
 * Drives a printer through a serial port device file. connect opens the port, picks the command
 * set (ESC, CPCL, TSC or ZPL), then starts ReadThread, which appends every incoming byte to the
 * shared buffer and tracks XOFF/XON in waiting. Writes go through sendBytes, which cuts data into
 * packSize chunks and pauses while waiting is set. The query methods clear buffer under lock, send
 * a request and wait up to two seconds, either on lock for ReadThread or by polling input when no
 * reader runs. The print methods scale or split bitmaps into strips and send each as a label.
 * Listener callbacks are always posted to the main thread.
 */
package printer.driver;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import common.BitmapUtils;
import com.gprinter.utils.CallbackListener;
import common.ImageUtils;
import app.util.Logger;
import common.MainThread;
import common.ResponseParser;
import common.ZipUtils;

import com.gprinter.utils.Command;
import com.gprinter.utils.SerialPortControl;

import androidx.annotation.RequiresApi;

import com.gprinter.bean.PrinterDevices;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SerialPrinter extends PrinterBase {
    public static final String TAG = "";

    /**
     * Copied from the device in the constructor and used only by connect.
     */
    public String path;
    public int    baudRate;
    public SerialPortControl serialPort;

    /**
     * Byte count of the latest ReadThread read into readBuffer; only that thread writes it.
     */
    public int readLength = 0;
    /**
     * Largest chunk sendBytes and sendByteList write at once; nothing in this class changes it
     * from 64.
     */
    public int packSize = 64;
    /**
     * Permission to keep sending: the send loops stop after the current chunk when it is false.
     * connect sets it true just before ReadThread starts, and close sets it back to false.
     */
    public boolean interrupted = false;
    /**
     * ReadThread sets this on XOFF and clears it on XON; while it is true, the send loops sleep 1
     * s per check instead of writing.
     */
    public boolean waiting = false;

    public Command command  = null;
    /**
     * Reused by every ReadThread read, so a single chunk holds at most 128 bytes.
     */
    public byte[] readBuffer = new byte[128];
    public ReadThread  readThread = null;
    /**
     * Guards buffer and waiting. ReadThread notifies it after each append, so waiting queries can
     * wake before their deadline.
     */
    public final Object lock = new Object();
    /**
     * Collects every byte ReadThread receives; the query methods reset it before sending, so only
     * the reply is left in it.
     */
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public PrinterDevices device = null;
    /**
     * Taken from the device; when null, no callbacks are made and connect skips command detection.
     */
    public CallbackListener listener;


    /**
     * Returns rows cropTop up to cropTop+cropHeight at full width; Bitmap.createBitmap throws
     * IllegalArgumentException if that range runs past the bottom edge.
     */
    public static Bitmap cropBitmap(Bitmap originalImage, int cropTop,
                                     int cropHeight) {
        int width = originalImage.getWidth();
        int height = originalImage.getHeight();
        Log.e(String.valueOf(width), String.valueOf(height));
        Bitmap result = Bitmap.createBitmap(originalImage, 0, cropTop, width, cropHeight, null, false);
        return result;
    }

    /**
     * Cuts the bitmap into full strips of photoheight rows plus one shorter last strip. For
     * example, a height of 250 with photoheight 100 gives strips at 0 and 100, then a 50-row strip
     * at 200.
     */
    public static List<Bitmap> splitBitmap(Bitmap mBitmap, int photoheight) {
        List<Bitmap> list = new ArrayList<Bitmap>();
        int subHeight;
        int i;
        // A photoheight of 0 throws ArithmeticException here.
        subHeight = mBitmap.getHeight() % photoheight;
        for (i=0; i < mBitmap.getHeight() - mBitmap.getHeight() % photoheight ; i=i+photoheight) {
            list.add(cropBitmap(mBitmap, i, photoheight));
        }
        if (subHeight > 0) {
            list.add(cropBitmap(mBitmap, mBitmap.getHeight() - mBitmap.getHeight() % photoheight, mBitmap.getHeight() % photoheight));
        }
        return list;

    }

    /**
     * Probes ESC, CPCL, TSC and ZPL in that order and applies the first one whose status query
     * gets any reply. During connect no reader thread exists, so each probe polls for up to 2 s,
     * and a silent printer takes about 8 s before the failure callback.
     */
    public final void selectCommand() throws IOException {

        if(queryStatus(Command.ESC) != -1) {
            applyCommand(Command.ESC);
        } else if(queryStatus(Command.CPCL) != -1) {
            applyCommand(Command.CPCL);
        } else if(queryStatus(Command.TSC) != -1) {
            applyCommand(Command.TSC);
        } else if(queryStatus(Command.ZPL) != -1) {
            applyCommand(Command.ZPL);
        } else {
            this.notifyFailure();
        }
    }


    public final void notifyFailure() {
        if(listener != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure();
                }
            });
        }
    }

    /**
     * Needs a non-null device, which means a constructor given a device and no close since. The
     * choice is stored on the device as well as here.
     */
    public final void applyCommand(Command cmd) {
        this.command = cmd;
        this.device.setCommand(this.command);
        if(listener != null) {
            MainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(device);
                }
            });

        }
    }


    /**
     * With a null dev, path stays null, so connect later fails inside its catch and reports a
     * failure.
     */
    public SerialPrinter(PrinterDevices dev) {
        if(dev != null) {
            device = dev;
            this.path = dev.getPath();
            this.baudRate = dev.getBaudRate();
            this.listener = dev.getListener();
            this.command  = dev.getCommand();
        }
    }

    @Override
    public Command getCommand() {
        return command;
    }

    @Override
    public PrinterDevices getDevice() {
        return device;
    }

    @Override
    public void setCommand(Command command) {
        this.command = command;
    }

    /**
     * Clears device and command first, so applyCommand cannot run after this. If any close step
     * throws, the later steps are skipped and false is returned.
     */
    @Override
    public synchronized boolean close() {
        try {
            device = null;
            command = null;

            // The running flag is checked only between reads, so the thread ends once its blocking
            // read returns or throws.
            if(readThread != null) {
                readThread.stopReading();
                readThread.interrupt();
                readThread = null;
            }
            if(buffer != null) {
                buffer.close();
            }
            if(input != null) {
                input.close();
            }
            if(output != null) {
                output.flush();
                output.close();
            }
            if(serialPort != null) {
                serialPort.close();
                serialPort = null;
            }
            interrupted = false;
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Close the steam or serial port error!", e);
        }
        return false;
    }

    @Override
    public int readStatus() throws IOException {
        if(output == null || input == null) {
            throw new IOException("Please connect the printer first");
        }
        synchronized (lock) {
            if(buffer != null && buffer.size() > 0) {
                buffer.reset();
            }
        }
        this.sendBytes(new byte[]{});

        byte[] tmpBytes = null;
        long end = SystemClock.elapsedRealtime() + 2000;

        // With no reader thread, input is polled every 100 ms; tmpBytes is sized from the first
        // non-zero available count, and the loop exits on the first data.
        if(readThread == null) {
            do {
                if (input.available() > 0) {
                    if (tmpBytes == null) {
                        tmpBytes = new byte[input.available()];
                    }
                    input.read(tmpBytes);
                }
                if (tmpBytes != null && tmpBytes.length > 0) break;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            } while (end > SystemClock.elapsedRealtime());
        } else{
            // With ReadThread running, waits on lock in 500 ms steps until the reader appends
            // something or the deadline passes.
            synchronized (lock) {
                while (buffer.size() == 0 && end > SystemClock.elapsedRealtime()) {
                    try {
                        lock.wait(500);
                    } catch (InterruptedException e) {}
                }
                if (buffer != null && buffer.size() > 0) {
                    tmpBytes = buffer.toByteArray();
                }
            }
        }
        // Bytes 0x31 to 0x35 map to 1 to 5, and any other byte gives its unsigned value. For
        // example, 0x33 gives 3 and 0xF0 gives 240 rather than -16, because of the & 0xFF.
        if(tmpBytes != null && tmpBytes.length > 0) {
            if (tmpBytes[0] == 0x31) {
                return 1;
            } else if (tmpBytes[0] == 0x32){
                return 2;
            }else if (tmpBytes[0] == 0x33) {
                return 3;
            }else if (tmpBytes[0] == 0x34) {
                return 4;
            }else if (tmpBytes[0] == 0x35) {
                return 5;
            }
            return tmpBytes[0] & 0xFF;
        }
        return -1;
    }

    @Override
    public String readResponse(Command command) throws IOException {
        if(command == null) return "";
        synchronized (lock) {
            if(buffer != null && buffer.size() > 0) {
                buffer.reset();
            }
        }
        switch (command) {
            case ESC:
               this.sendBytes(new byte[]{});
                break;
            case TSC:
                this.sendBytes(new byte[]{});
                break;
            case CPCL:
                this.sendBytes( new byte[]{});
                break;
            default:
                break;
        }
        long end = SystemClock.elapsedRealtime() + 2000;
        if(readThread == null) {
            byte[] tmpBytes = null;
            do {
                if (input.available() > 0) {
                    if (tmpBytes == null) {
                        tmpBytes = new byte[input.available()];
                    }
                    input.read(tmpBytes);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            } while (end > SystemClock.elapsedRealtime());
        } else {
            // This loop has no early exit, so the call always takes about 2 s, however soon the
            // reply comes.
            synchronized (lock) {
                while (end > SystemClock.elapsedRealtime()) {
                    try {
                        lock.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        // The result is read from buffer, which ReadThread fills.
        if(buffer != null && buffer.size() > 0) {
            Logger.log("model length" + buffer.size());
            return buffer.toString();
        }
        return null;
    }

    @Override
    public int queryStatus(Command command) throws IOException {
        if(command == null) return -1;
        if(output == null || input == null) {
            throw new IOException("Please connect the printer first");
        }
        byte[] tmpBytes = null;
        int tmpLength = 0;

        synchronized (lock) {
            if(buffer != null && buffer.size() > 0) {
                buffer.reset();
            }
        }
        // ESC, TSC and CPCL requests are written straight to output without chunking, while ZPL
        // goes through sendBytes.
        switch (command) {
            case ESC:
                output.write(new byte[]{});
                break;
            case TSC:
                output.write(new byte[]{});
                break;
            case CPCL:
                output.write(new byte[]{});
                break;
            case ZPL:
                this.sendBytes("".getBytes());
                break;
            default:
                break;
        }

        long end = SystemClock.elapsedRealtime() + 2000;
        if(readThread == null) {
            do {
                if (input.available() > 0) {
                    if (tmpBytes == null) {
                        tmpBytes = new byte[input.available()];
                    }
                    tmpLength = input.read(tmpBytes);
                }

                if (tmpLength > 0) break;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            } while (end > SystemClock.elapsedRealtime());
        } else {
            synchronized (lock) {
                // ZPL always waits out the whole window, so all bytes arriving within 2 s are
                // parsed together; the other command sets return on the first data.
                if(command == Command.ZPL) {
                    while (end > SystemClock.elapsedRealtime()) {
                        try {
                            lock.wait(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                } else {
                    while (buffer.size() == 0 && end > SystemClock.elapsedRealtime()) {
                        try {
                            lock.wait(500);
                        } catch (InterruptedException e) {
                        }
                    }
                }
                if (buffer != null && buffer.size() > 0) {
                    tmpLength = buffer.size();
                    tmpBytes = buffer.toByteArray();
                }
            }
        }

        if(tmpLength > 0) {
            return ResponseParser.parseStatus(tmpBytes, command);
        }
        return -1;
    }

    @Override
    public byte[] readData() throws IOException {
        synchronized (lock) {
            if(buffer.size() > 0) {
                buffer.reset();
            }
        }
        this.sendBytes(new byte[]{});

        byte[] tmpBytes = null;
        int tmpLengh = 0;
        long end = SystemClock.elapsedRealtime() + 2000;
        if(readThread == null) {
            do {
                if (input.available() > 0) {
                    tmpBytes = new byte[input.available()];
                    tmpLengh = input.read(tmpBytes);
                }
                if (tmpLengh > 0) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
            } while (end > SystemClock.elapsedRealtime());
            return null;
        } else {
            synchronized (lock) {
                while (buffer.size() == 0 && end > SystemClock.elapsedRealtime()) {
                    try {
                        lock.wait(500);
                    } catch (InterruptedException e) {
                    }
                }
                if (buffer != null && buffer.size() > 0) {
                    return buffer.toByteArray();
                }
            }
        }
        return null;
    }

    @Override
    public synchronized boolean connect(){
        try {
            if(listener != null) {
                MainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnecting();
                    }
                });

            }
            // This local File hides the device field. If the path does not exist, the method
            // returns false without a failure callback.
            File device = new File(this.path);
            if (device.exists()) {
                serialPort = new SerialPortControl(device, baudRate, 0);
                input = serialPort.getInputStream();
                output = serialPort.getOutputStream();
                if(input != null && output != null) {
                    if(listener != null) {
                        if(command == null) {
                            MainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onCheckCommand();
                                }
                            });
                            // Runs before ReadThread exists, so the probes poll input directly
                            // instead of waiting on lock.
                            this.selectCommand();
                        } else {
                            applyCommand(this.command);
                        }
                    }
                    // Sending must be allowed before the reader starts; close reverses both steps.
                    interrupted = true;
                    readThread = new ReadThread();
                    readThread.start();
                    return true;
                }
            }
        } catch (IOException e) {
            this.notifyFailure();
        } catch (Exception e) {
            this.notifyFailure();
            Log.e(TAG, "OS File error" + e.getMessage());
        }
        return false; //open failed
    }

    @Override
    public synchronized int read(byte[] bytes) throws IOException {
        if(this.input == null) {
           throw new IOException();
        }
        try {
            int length = this.input.read(bytes);
            Log.e(TAG, "read length"+ length);
            return length;
        }  catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "connection device is lost");
            throw e;
        }
    }



    @Override
    public boolean printBitmap(Bitmap mBitmap, int printWidth, boolean isCut, boolean isDpi,boolean isCompression, int cutHeight)  throws Exception{
        if(mBitmap == null){
            throw new Exception("Bitmap cannot be empty");
        }
        if(TextUtils.isEmpty(String.valueOf(printWidth))){
            throw new Exception("printWidth cannot be empty");
        }
        if(TextUtils.isEmpty(String.valueOf(cutHeight))){
            throw new Exception("cutHeight cannot be empty");
        }
        // For example, printWidth 380 becomes (387 / 8) * 8 = 384.
        int width = (printWidth + 7) / 8 * 8;
        // Keeps the aspect ratio: a 600x900 source at width 384 gets height 900 * 384 / 600 = 576,
        // which cutHeight 200 then splits into 200, 200 and 176 rows.
        int height = mBitmap.getHeight()  * width / mBitmap.getWidth();
        Log.d("BMP", "bmp.getWidth() " + mBitmap.getWidth());
        Bitmap bitmap = BitmapUtils.resize(mBitmap, width, height);
        // cutHeight 0 sends the picture whole, as printFileWithGap does
        List<Bitmap> list = splitBitmap(bitmap, cutHeight == 0 ? bitmap.getHeight() : cutHeight);
        for (int i = 0;i < list.size(); i++) {
            // Label size is the pixel size divided by 8 when isDpi is set, else by 12; for
            // example, 384 / 8 = 48.
            this.sendBytes(("\r\nSIZE " + list.get(i).getWidth() / (isDpi ? 8 : 12) + ""+ list.get(i).getHeight() / (isDpi ? 8 : 12) + "").getBytes(""));
            this.sendBytes(("GAP 0 mm,0 mm\r\n").getBytes(""));
            // Only the final strip enables the cutter, so the paper is cut once after the whole
            // image.
            if (isCut && i == list.size() - 1) {
                this.sendBytes(("SET CUTTER 1\r\n").getBytes(""));
            } else {
                this.sendBytes(("SET CUTTER OFF\r\n").getBytes(""));
            }
            this.sendBytes(("").getBytes(""));
            if (isCompression) {
                this.sendBytes(ImageUtils.toCompressedBytes(list.get(i)));
            } else {
                this.sendBytes(ImageUtils.toBytes(list.get(i)));
            }
            this.sendBytes(("").getBytes(""));
            if (i == list.size() - 1){
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean sendByteList(Vector<Byte> sendData) throws IOException {
        List<byte[]> list = ZipUtils.split(ZipUtils.toByteArray(sendData), packSize);
        int listSize = list.size();
        int sendSize = 0;

        try {
            while (sendSize < listSize) {
                if (waiting) {
                    Thread.sleep(1000);
                    Log.e(TAG, "Waiting to send..");
                } else {
                    output.write(list.get(sendSize), 0, list.get(sendSize).length);
                    output.flush();
                    sendSize++;
                    Thread.sleep(10);
                }
                if(!interrupted) {
                    Log.e(TAG, "Interrupt transmission");
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            if(sendSize != listSize) {
                list.clear();
                throw e;
            }
        }
        if(sendSize == listSize) {
            list.clear();
            Log.e(TAG, "send success");
            return true;
        }
        list.clear();
        return false;

    }

    @Override
    public synchronized boolean sendBytes(byte[] data) throws IOException {
        List<byte[]> list = ZipUtils.split(data, packSize);
        int listSize = list.size();
        int sendSize = 0;

        try {
            while (sendSize < listSize) {
                // Nothing is written while XOFF is in effect; the loop rechecks once a second
                // until ReadThread sees XON.
                if (waiting) {
                    Thread.sleep(1000);
                    Log.e(TAG, "Waiting to send..");
                } else {
                    output.write(list.get(sendSize), 0, list.get(sendSize).length);
                    output.flush();
                    sendSize++;
                    Thread.sleep(10);
                }
                // When interrupted is false, the loop stops after the current step and the method
                // returns false unless every chunk was already written.
                if(!interrupted) {
                    Log.e(TAG, "Interrupt transmission");
                    break;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // An error after the last chunk went out is swallowed, and the send still counts as
            // successful.
            if(sendSize != listSize) {
                list.clear();
                throw e;
            }
        }
        if(sendSize == listSize) {
            list.clear();
            Log.e(TAG, "send success");
            return true;
        }
        list.clear();
        return false;
    }

    @Override
    @RequiresApi(api = 21)
    public boolean printImageFile(File file, int printWidth) throws Exception {
        Bitmap[] bmp = ImageUtils.decodeFile(file, printWidth);
        if(bmp == null) return false;
        for (int i = 0; i < bmp.length; i++) {
            this.sendBytes(ImageUtils.toImageBytes(bmp[i]));
            if (i == bmp.length - 1) return true;
        }
        this.sendBytes(new byte[]{});
        return false;
    }

    @Override
    @RequiresApi(api = 21)
    public boolean printFileWithGap(File file, int printWidth, int gap, boolean isCut, boolean isDpi, boolean isCompression, int cutHeight) throws Exception {
        if(file == null) throw new Exception("File cannot be empty");
        if(TextUtils.isEmpty(String.valueOf(printWidth))) throw new Exception("printWidth cannot be empty");
        if(TextUtils.isEmpty(String.valueOf(gap))) throw new Exception("gap cannot be empty");
        if(TextUtils.isEmpty(String.valueOf(cutHeight))) throw new Exception("cutHeight cannot be empty");
        Bitmap[] bmps = ImageUtils.decodeFile(file, printWidth);

        if(bmps == null) return false;
        // Gap mode, or cutHeight 0: each decoded bitmap goes out whole as one label.
        if (gap > 0 || cutHeight == 0) {
            for (int i = 0; i < bmps.length; i++) {
                this.sendBytes(("\r\nSIZE " + bmps[i].getWidth() / (isDpi ? 8 : 12) + ""+ bmps[i].getHeight() / (isDpi ? 8 : 12) + "").getBytes(""));
                String gapCmd = "GAP " + gap + "" ;
                // The cutter is enabled only on the last bitmap.
                if(isCut && (i == bmps.length -1)) {
                    this.sendBytes(("SET CUTTER 1\r\n").getBytes(""));
                } else {
                    this.sendBytes(("SET CUTTER OFF\r\n").getBytes(""));
                }
                this.sendBytes(gapCmd.getBytes(""));
                this.sendBytes(("").getBytes(""));
                if (isCompression) {
                    this.sendBytes(ImageUtils.toCompressedBytes(bmps[i]));
                } else {
                    this.sendBytes(ImageUtils.toBytes(bmps[i]));
                }
                this.sendBytes(("").getBytes(""));
                if (i == bmps.length - 1) return true;
            }
        } else {
            // Strip mode: for example, two 250-row bitmaps with cutHeight 100 give three strips
            // each, six labels in all, and only the sixth sets the cutter.
            for(int j = 0; j < bmps.length; j++) {
                List<Bitmap> bitmaps = splitBitmap(bmps[j], cutHeight);
                for (int i = 0; i < bitmaps.size(); i++) {
                    this.sendBytes(("\r\nSIZE " + bitmaps.get(i).getWidth() / (isDpi ? 8 : 12) + ""+ bitmaps.get(i).getHeight() / (isDpi ? 8 : 12) + "").getBytes(""));
                    if (isCut && (i == bitmaps.size() - 1 && j == bmps.length - 1)) {
                        this.sendBytes(("SET CUTTER 1\r\n").getBytes(""));
                    } else {
                        this.sendBytes(("SET CUTTER OFF\r\n").getBytes(""));
                    }
                    this.sendBytes(("GAP 0 mm,0 mm\r\n").getBytes(""));
                    this.sendBytes(("").getBytes(""));
                    if (isCompression) {
                        this.sendBytes(ImageUtils.toCompressedBytes(bitmaps.get(i)));
                    } else {
                        this.sendBytes(ImageUtils.toBytes(bitmaps.get(i)));
                    }
                    this.sendBytes(("").getBytes(""));
                }
                // Returns after the last bitmap's strips are sent; false is reached only when
                // decoding gave no bitmaps.
                if (j == bmps.length - 1){
                    bitmaps.clear();
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * Background reader started by connect: it blocks on input, appends each chunk to buffer under
     * lock, wakes waiting queries and posts the chunk to the listener.
     */
    public class ReadThread extends Thread {
        public boolean running = true;

        @Override
        public void run() {
            try {
                while(running) {
                    // Blocks until bytes arrive; running is checked only after this returns.
                    readLength = input.read(readBuffer);
                    if(readLength > 0) {
                        // Only the first XOFF or XON in a chunk takes effect, because the scan
                        // breaks on whichever comes first.
                        synchronized (lock) {
                            // XOFF (19) pauses sending, XON (17) resumes it
                            for (int i = 0; i < readLength; i++) {
                                if (readBuffer[i] == 19) {
                                    waiting = true;
                                    break;
                                } else if (readBuffer[i] == 17) {
                                    waiting = false;
                                    break;
                                }
                            }
                            final byte[] data = ZipUtils.slice(readBuffer, 0, readLength);
                            buffer.write(data);
                            // Wakes readStatus, readResponse, queryStatus and readData, which wait
                            // on lock.
                            lock.notifyAll();
                            // The sleep happens while lock is held, so waiting queries resume at
                            // least 10 ms after each chunk.
                            Thread.sleep(10);
                            if(listener != null) {
                                MainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onReceive(data);
                                    }
                                });
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a failed read after the port closes, ends the loop and
                // posts onDisconnect.
                if(listener != null) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDisconnect();
                        }
                    });
                }
            }
        }

        /**
         * Only clears the flag; close also interrupts the thread.
         */
        public void stopReading() {
            this.running = false;
        }
    }


}
