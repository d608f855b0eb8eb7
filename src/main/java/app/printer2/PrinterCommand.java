/*
 * Drives a receipt printer over a socket or Bluetooth Transport using two wire formats: raw
 * ESC-style byte strings written directly, and an acknowledged packet mode (0x1A, type, sequence,
 * 16-bit little-endian length, payload, CRC32) whose replies receivePackages reassembles and
 * decodes. openDuplex opens the link, and switchDuplex turns packet mode on by setting
 * guardEnabled, which readPacketContent, clearCache, prepareSend, resumePrint and finishSendData
 * require. A guarded job runs prepareSend (status read, clearCache, sendResetSeq, start command),
 * then write or sendPackets, then finishSendData, while resumePrint continues a job from the phase
 * flags and pending packets left by a failure. The counters seq and savedSeq and the list
 * pendingPackets are static, so every instance shares them, and each one-off query swaps in a
 * random seq and restores the saved one afterwards.
 */
package app.printer2;

import android.graphics.Bitmap;

import com.dorvinix.printerlib.ReceivePackageInfo;
import com.dorvinix.printerlib.VAR;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.CRC32;

import connection.BluetoothTransport;
import connection.ReadableTransport;
import connection.SocketTransport;
import connection.Transport;
import protocol.ErrorReporter;
import protocol.PackageCodec;
import protocol.PrinterStatus;
import util.ArrayUtils;
import util.Log2;
import util.StringUtils;

/**
 * The boolean fields record how far a guarded job has progressed: prepareSend and finishSendData
 * reset them, each step sets its own flag, and resumePrint reads them to skip steps already done.
 */
public class PrinterCommand {
    /**
     * Set once the status poll after sending sees no unfinished task; resumePrint has nothing left
     * to do once it is true.
     */
    public boolean finished;
    /**
     * True after sendResetSeq succeeded within the current preparation.
     */
    public boolean resetOk;
    /**
     * True after the start command was acknowledged; with resetOk, cacheCleared and statusOk it
     * makes up the preparation steps resumePrint can skip.
     */
    public boolean startCmdOk;
    public Transport transport;
    public int bufferSize;
    /**
     * Set by sendPackets when a reply carries a printer status error; finishSendData and
     * resumePrint then store seq minus one in savedSeq instead of seq.
     */
    public boolean bufferFull;
    /**
     * Milliseconds sendPackets sleeps after each acknowledged packet; write copies its delay
     * argument here, and zero means no pause.
     */
    public int sendDelay;
    /**
     * Shared retry counter: sendPackets zeroes it on entry and exit and resends while it is below
     * 10, while readPacketContent and clearCache allow three retries counted from whatever value
     * it holds.
     */
    public int retryCount;

    /**
     * True only after switchDuplex got a success reply; the packet-mode methods refuse with code
     * 65534 while it is false, and write then sends raw bytes instead.
     */
    public boolean guardEnabled;

    /**
     * Static packet list of the last interrupted sendPackets call, saved together with startIndex
     * by savePendingState and replayed by resumePrint.
     */
    public static List pendingPackets;

    public byte[] buffer;

    public Callback callback;

    /**
     * Index into pendingPackets of the first packet that still has to be sent again.
     */
    public int startIndex;

    /**
     * True while write is sending packets; receivePackages then ignores replies of type 32, and
     * sendPackets clears it when it returns.
     */
    public boolean sending;
    /**
     * Text part of the last status reply, taken from byte 9 onward by queryStatus or
     * queryStatusByPackage; stays null until a reply carries more than nine bytes.
     */
    public String responseText;

    /**
     * Set when all packets of the job were acknowledged, by write or by resumePrint's resend
     * phase.
     */
    public boolean sendOk;

    /**
     * True once a status read showed no blocking condition, or, after sending, no unfinished task.
     */
    public boolean statusOk;
    /**
     * True after clearCache got its type-32 reply within the current preparation.
     */
    public boolean cacheCleared;

    /**
     * Loop flag of receivePackages; volatile, so a clear made from another thread, for example
     * through setReceiving, is seen by the read loop.
     */
    public volatile boolean receiving;

    /**
     * Packet sequence counter shared by all instances: sendPackets stamps each packet with it and
     * advances it through incrementSeq after each acknowledgement.
     */
    public static int seq;
    /**
     * Copy of seq taken before a query swaps in a random sequence number, written back when the
     * query ends so the job's numbering continues.
     */
    public static int savedSeq;

    /**
     * For TRANS_WIFI the target is split at ":" into address and port, and the port part must
     * parse as an integer or Integer.parseInt throws; TRANS_BT hands the target unchanged to
     * BluetoothTransport, and any other type leaves transport null until setTransport is called.
     */
    public PrinterCommand(VAR.TransType transType, String target){
        bufferSize = 3*1024;
        buffer = null;

        transport = null;

        retryCount = 0;
        callback = null;

        startIndex = 0;
        sendDelay = 0;

        receiving = true;

        resetOk = false;
        cacheCleared = false;
        startCmdOk = false;
        paperOk = false;
        statusOk = false;
        prepared = false;
        sendOk = false;
        finished = false;
        bufferFull = false;
        guardEnabled = false;
        sending = false;

        switch(transType) {
            case TRANS_WIFI:
                String ip;
                int port;
                String[] args = StringUtils.split(target, ":");
                ip = args[0];
                port = Integer.parseInt(args[1]);
                transport = new SocketTransport(ip, port);
                break;
            case TRANS_BT:
                transport = new BluetoothTransport(target);
                break;
            default:
                break;
        }
    }

    public void setTransport(Transport trans){
        transport = trans;
    }

    public void setCallback(Callback cb){
        callback = cb;
    }

    /**
     * Only drops the references; the transport is not closed here, so disconnect is needed for
     * that.
     */
    @Override
    public void finalize() throws Throwable{
        transport = null;
        buffer = null;
        super.finalize();
    }

    /**
     * Returns false without a transport, otherwise whatever close reports.
     */
    public boolean disconnect(){
        boolean ret = false;
        if(transport!=null){
            ret = transport.close();
        }
        return ret;
    }

    /**
     * Any failure, including a null transport, records error code 1 and the connection-failed
     * message before returning false.
     */
    public final boolean openConnection(){
        boolean ret = false;
        if(transport!=null){
            ret = transport.open();
            Log2.debug("TJmCmdBase-openSocket", "打开socket连接："+ret);
        }

        if(!ret){
            ErrorReporter.setErrorCode(1);
            ErrorReporter.setErrorMessage("打印机连接失败");
        }
        return ret;
    }

    /**
     * With duplex true, a failed switch after a successful open is reported as code 1793; with
     * duplex false guardEnabled is cleared so the link stays in raw mode, and the result is just
     * that of openConnection.
     */
    public boolean openDuplex(boolean duplex){
        boolean ret = openConnection();
        if(duplex) {
            if(ret) {
                ret = switchDuplex();
                if(!ret){
                    ErrorReporter.setErrorCode(1793);
                }
                Log2.debug("TJmCmdBase-openTrans","切换结果："+ret);
            }
        }else{
            guardEnabled = false;
        }
        Log2.debug("TJmCmdBase-openTrans", "打开连接结果（socket和切换操作都完成）："+ret);
        return ret;
    }

    /**
     * Sends the one-byte mode-switch packet (type 0x15, payload 1) and waits for one reply; result
     * 17 in a type-25 reply sets guardEnabled, result 22 restores the saved counter and tries
     * again recursively.
     */
    public boolean switchDuplex(){
        Random random = new Random();
        // Save the job counter first; the random value 0..253 keeps this exchange apart from
        // packets numbered by the job, and receivePackages filters replies on it.
        savedSeq = seq;
        seq = random.nextInt(254);
        // Layout: 0x1A, type, sequence, length 5 (one payload byte plus four CRC bytes) as
        // little-endian 16 bits, the payload, then the CRC32 of the first six bytes stored low
        // byte first.
        byte[] bytes = new byte[10];
        boolean ret = false;
        bytes[0] = 0x1A;
        bytes[1] = 0x15;
        bytes[2] = (byte)seq;
        bytes[3] = 5;
        bytes[4] = 0;
        bytes[5] = 1;
        CRC32 crc32 = new CRC32();
        try{
            crc32.update(bytes, 0, 6);
        }catch (Exception e){
            e.printStackTrace();
        }
        long crcData = crc32.getValue();
        bytes[6] = (byte)(crcData&0xFF);
        bytes[7] = (byte)((crcData>>8)&0xFF);
        bytes[8] = (byte)((crcData>>16)&0xFF);
        bytes[9] = (byte)((crcData>>24)&0xFF);
        String errorMsg;
        // A short write or no reply closes the transport, so callers have to reopen before trying
        // again.
        if(transport.write(bytes) == 10){
            List lsPkts = receivePackages(false, 1);
            if(lsPkts != null && !lsPkts.isEmpty()){
                for (Iterator it = lsPkts.iterator(); it.hasNext();) {
                    ReceivePackageInfo pkt = (ReceivePackageInfo) it.next();
                    if(pkt.packageType == 25){
                        int result = pkt.result;
                        // Results other than 17 and 22 are skipped and leave ret unchanged.
                        if(result != 17 && result != 22){
                            continue;
                        }
                        // Restoring seq first makes the nested call save the real job counter in
                        // savedSeq rather than this exchange's random one.
                        if(result == 22){
                            seq = savedSeq;
                            ret = switchDuplex();
                            continue;
                        }
                        Log2.debug("TJmCmdBase-openTrans", "切换双向成功");
                        ret = true;
                    }
                }
            }else{
                errorMsg = "打印机无响应";
                ErrorReporter.setErrorMessage(errorMsg);
                transport.close();
            }
        }else{
            errorMsg = "发送错误";
            ErrorReporter.setErrorMessage(errorMsg);
            transport.close();
        }
        // Restore the job counter and record the outcome; after any failure guardEnabled ends up
        // false, which turns the later packet operations off.
        seq = savedSeq;
        guardEnabled = ret;
        return ret;
    }

    /**
     * Asks the printer to reset its sequence numbering with an empty type-23 packet and, on result
     * 17, sets seq to 0, the value the next sendPackets call starts from (sendPackets only
     * replaces negative values).
     */
    public final boolean sendResetSeq(){
        boolean ret = false;
        byte cmdLen = 0x09;
        byte packageType = 23;
        String errorMsg = "";

        // Nine bytes: five header bytes with length 4 (no payload, only the CRC), then the CRC32
        // of those five bytes, a count given by cmdLen-4.
        byte[] package9 = new byte[9];
        package9[0] = (byte)0x1A;
        package9[1] = packageType;
        // Sequence byte 0xFF; receivePackages likewise lets replies with 0xFF in that position
        // through whatever seq holds.
        package9[2] = -1;
        package9[3] = 4;
        package9[4] = 0;
        CRC32 crc32 = new CRC32();
        try{
            crc32.update(package9, 0, cmdLen-4);
        }catch (Exception e){
            e.printStackTrace();
        }
        long crcData = crc32.getValue();

        byte[] crc = new byte[4];
        crc[0] = (byte)(crcData&0xFF);
        crc[1] = (byte)((crcData>>8)&0xFF);
        crc[2] = (byte)((crcData>>16)&0xFF);
        crc[3] = (byte)((crcData>>24)&0xFF);
        package9[5] = crc[0];
        package9[6] = crc[1];
        package9[7] = crc[2];
        package9[8] = crc[3];

        int sendLen = transport.write(package9);
        Log2.debug("TJmCmdBase-openTrans", "发送重置包序号指令长度："+sendLen);
        if(sendLen != cmdLen){
            errorMsg = "发送错误";
            ErrorReporter.setErrorMessage(errorMsg);
        }else{
            List lsPkts = null;
            lsPkts = receivePackages(false, 1);
            if(lsPkts==null || lsPkts.isEmpty()) {
                errorMsg = "打印机无响应";
                ErrorReporter.setErrorMessage(errorMsg);
            }else{
                for (Iterator it = lsPkts.iterator(); it.hasNext();) {
                    ReceivePackageInfo pkt = (ReceivePackageInfo) it.next();
                    if (pkt.packageType == 25) {
                        // A status error in the reply returns at once with handleStatusError's
                        // code, skipping code 1031 below.
                        if(handleStatusError(pkt)){
                            return false;
                        }
                        if(pkt.result==17){
                            Log2.debug("TJmCmdBase-reset", "接收到应答重置序号成功");
                            seq = 0;
                            ret = true;
                        }
                    }else{
                        Log2.info("resetPackage","包类型不对");
                    }
                }
            }
        }

        // Every other failure (short write, no reply, no result 17) ends with code 1031.
        if(!ret){
            ErrorReporter.setErrorCode(1031);
        }
        Log2.debug("TJmCmdBase-openTrans", "重置操作完成结果："+ret);
        return ret;
    }

    /**
     * Wraps the fixed start command as a single packet and counts it sent only when sendPackets
     * reports all eight payload bytes acknowledged.
     */
    public final synchronized boolean sendStartCommand(){
        boolean ret = false;
        List lsPkt = null;
        lsPkt = new ArrayList();
        lsPkt.add(getStartCommand());
        int sendLen = sendPackets(lsPkt, 0);
        if(sendLen == getStartCommand().length){
            ret = true;
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * Builds a new array on each call, so a caller changing the result does not affect later
     * calls.
     */
    public final byte[] getStartCommand(){
        byte[] pkts = {0x1B, 0x1D, 0x1E, 0x05, 0x06, 0x1B, 0x1D, 0x1F};
        return pkts;
    }

    /**
     * Same framing as the start command, differing only in the fifth byte.
     */
    public final byte[] getPaperCheckCommand(){
        byte[] pkts = { 0x1B, 0x1D, 0x1E, 0x05, 0x07, 0x1B, 0x1D, 0x1F };
        return pkts;
    }

    /**
     * Compares four-digit year strings; for digit strings of equal length lexicographic order
     * matches numeric order, so the result is true in the fixed year or any earlier one.
     */
    public boolean isExpired(){
        boolean r = false;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        String date = simpleDateFormat.format(new Date());
        int ccc = date.compareTo("2013");
        r = ccc<=0;
        return r;
    }

    public void clearCallback(){
        if(callback!=null){
            callback = null;
        }
    }

    /**
     * Returns responseText as is, which is null until a status query has stored text.
     */
    public String getResponseText(){
        String ret = "";
        ret = responseText;
        return ret;
    }

    public interface Callback
    {
        public abstract void onComplete();
    }

    /**
     * Static setter for the receive loop flag; it returns the value passed so it can be used
     * inline.
     */
    public static boolean setReceiving(PrinterCommand printerCommand, boolean bool){
        printerCommand.receiving = bool;
        return bool;
    }

    /**
     * Raw write with no framing; returns 0 when there is no transport, otherwise the count the
     * transport reports.
     */
    public synchronized int writeBytes(byte[] bytes){
        int ret = 0;
        if (this.transport != null) {
            ret = this.transport.write(bytes);
        }
        return ret;
    }

    /**
     * Only transports implementing ReadableTransport support block reads; for others this returns
     * null.
     */
    public byte[] readBlock(int i){
        byte[] bytes = null;
        if(this.transport instanceof ReadableTransport) {
            bytes = ((ReadableTransport)transport).readBlock(i);
        }
        return bytes;
    }

    public byte[] encodeText(String str){
        byte[] bytes = null;
        return bytes;
    }

    public byte[] encodeBitmap(Bitmap bitmap){
        byte[] bytes = null;
        return bytes;
    }

    /**
     * pendingPackets is static while startIndex belongs to this instance, so a later call from
     * another instance replaces the list this one would resume.
     */
    public final synchronized void savePendingState(List packets, int startIndex) {
        PrinterCommand.pendingPackets = packets;
        this.startIndex = startIndex;
    }

    /**
     * Reads from the transport until enough reply packets are collected and returns them as
     * ReceivePackageInfo objects, never null but possibly empty; with z false it stops after the
     * first accepted packet, with z true after i packets. Incoming bytes are searched for the 0x1A
     * 0x18 start pair, gathered in buf until the length field says a frame is complete, filtered
     * by sequence byte and handed to PackageCodec.decodePackage.
     */
    public final List receivePackages(boolean z, int i){
        List packages = new ArrayList();
        int len = 1024;
        byte[] buf = new byte[len];
        byte[] reading = new byte[len];
        // The loop runs until receiving is cleared, by the stop conditions below, by setReceiving
        // or by other code holding this object; a read result of -1, -2 or -3 also ends it, with
        // code 1285.
        receiving = true;
        Timer firstByteTimer5s = new Timer();
        Timer tmr2s = new Timer();

        // Each timer task is given this object; cancelled timers are set to null and recreated
        // before the next schedule, since a cancelled java.util.Timer cannot take new tasks.
        firstByteTimer5s.schedule(new ReceiveTimeout5sA(this), 7000);  //第一个字节七秒内没有收到会触发超时

        int cnt = 0;
        // bufHead true means no frame start has been found yet, so new data is scanned for the
        // start pair; false means the data continues a partial frame already in buf.
        boolean bufHead = true;
        int bufLen = 0;
        receive:
        while(receiving){
            int readLen = transport.read(reading, true);

            if(readLen>0){

                Log2.info("receivePackageInfo", "收到数据:"+readLen+"字节");
                // Any data cancels the first-byte timeout; the second timer tmr2s is cancelled
                // only while a partial frame is being completed.
                if(firstByteTimer5s != null) {
                    firstByteTimer5s.cancel();
                    firstByteTimer5s.purge();
                    firstByteTimer5s = null;
                }
                if(!bufHead && tmr2s!=null){
                    tmr2s.cancel();
                    tmr2s.purge();
                    tmr2s = null;
                }
                int headIndex;
                // Scan: bytes before a 0x1A 0x18 pair are zeroed and skipped, and a 0x1A followed
                // by anything else is zeroed together with that byte.
                if(bufHead) {
                    int idx = 0;
                    while (true) {
                        if (idx < readLen) {
                            if (reading[idx] != 0x1A) {
                                reading[idx] = 0;
                                idx++;
                                continue;
                            }
                            int next = idx + 1;
                            // Start pair found at idx; headIndex is the offset to shift away,
                            // which stays 0 when the frame begins the read.
                            if (next < readLen && reading[next] == 0x18) {
                                headIndex = idx;
                            } else {
                                if (next < readLen) {
                                    reading[idx] = 0;
                                    reading[next] = 0;
                                    idx = next + 1;
                                    continue;
                                }
                                // 0x1A as the very last byte read: it may be the first half of a
                                // start pair split across two reads.
                                headIndex = 0;
                            }
                        } else {
                            headIndex = 0;
                        }
                        TimerTask task;
                        long delay;
                        // Keep that lone 0x1A as a one-byte partial frame and wait for the next
                        // read with a 1000 ms task; e.g. readLen 4 with 0x1A at index 3 leaves buf
                        // starting with 0x1A and bufLen 1.
                        if (idx + 1 == readLen) {
                            buf = ArrayUtils.copy(reading, idx, buf, 0, 1);
                            bufLen = 1;
                            bufHead = false;
                            if (firstByteTimer5s == null) {
                                firstByteTimer5s = new Timer();
                            }
                            task = new ReceiveTimeout2sA(this);  //第一个字节到第二个字节收不到数据触发超时
                            delay = 1000;
                        } else {
                            // idx equal to readLen means no start byte in this read, so a 5000 ms
                            // task is scheduled and the next read is scanned; a smaller idx means
                            // a pair was found and the scan ends.
                            if (idx != readLen) {
                                break;
                            }
                            if (firstByteTimer5s == null) {
                                firstByteTimer5s = new Timer();
                            }
                            task = new ReceiveTimeout5sB(this);
                            delay = 5000;
                        }
                        firstByteTimer5s.schedule(task, delay);
                        continue receive;
                    }
                } else {
                    headIndex = 0;
                }
                // Shift the frame to the start of reading and zero the vacated tail; e.g. readLen
                // 10 with headIndex 3 moves bytes 3..9 to 0..6 and zeroes 7..9.
                if (headIndex > 0){
                    reading = ArrayUtils.copy(reading, headIndex, reading, 0, readLen - headIndex);
                    for(int i6= 0; i6<headIndex ;i6++){
                        reading[readLen -1 - i6] = 0;
                    }
                }
                // Append the valid bytes after whatever partial frame buf already holds.
                int validLen = readLen - headIndex;
                buf = ArrayUtils.copy(reading, 0, buf, bufLen, validLen);
                bufLen += validLen;
                // Parse as many frames as buf holds; breaking out leaves a partial frame and waits
                // for more data.
                while(true){
                    // A header is five bytes: start pair, sequence, then length low and high; with
                    // five or fewer bytes parsing stops below with a 1000 ms task.
                    if(bufLen>5){
                        if(buf[0] == 0x1A){
                            if(buf[1] == 0x18){
                                // The length counts payload plus the four CRC bytes, so a whole
                                // frame is pktLen + 5 bytes; e.g. length bytes 0x04, 0x00 give
                                // pktLen 4 and a 9-byte frame.
                                int pktLen = (buf[3] & 0xFF) + (buf[4] & 0xFF) * 256;
                                // Frames stamped neither with the current seq nor with 0xFF belong
                                // to another exchange and are removed without decoding.
                                if ((buf[2] & 0xFF) != seq && buf[2] != -1) {
                                    // packet with another sequence number: drop it
                                    pktLen += 5;
                                    if (bufLen >= pktLen) {
                                        for (int i7 = 0; i7 < pktLen; i7++) {
                                            buf[i7] = 0;
                                        }
                                    }
                                    // Keeps buf from index pktLen, now the whole frame length, to
                                    // bufLen-1; a null from subArray is replaced by an empty
                                    // 1024-byte buffer.
                                    buf = ArrayUtils.subArray(buf, pktLen, bufLen - 1);
                                    if (buf == null) {
                                        buf = new byte[1024];
                                    }
                                    bufLen -= pktLen;
                                    if (bufLen < 0) {
                                        bufLen = 0;
                                    }
                                    // After the drop, more than five bytes left are parsed again;
                                    // fewer but some left wait for more data with a 4000 ms task
                                    // on tmr2s; none left schedules a 4000 ms task and goes back
                                    // to scanning for a start pair.
                                    if (bufLen > 5) {
                                        continue;
                                    }
                                    if (bufLen != 0) {
                                        if (tmr2s == null) {
                                            tmr2s = new Timer();
                                        }
                                        tmr2s.schedule(new ReceiveTimeout2sC(this), 4000);
                                        break;
                                    }
                                    if (firstByteTimer5s == null) {
                                        firstByteTimer5s = new Timer();
                                    }
                                    firstByteTimer5s.schedule(new ReceiveTimeout2sB(this), 4000);
                                } else {
                                    // remain is what follows the header: equal to pktLen means buf
                                    // holds exactly one frame, larger means a frame plus the start
                                    // of another, smaller means the frame is still incomplete.
                                    int remain = bufLen - 5;
                                    if (pktLen != remain) {
                                        if (pktLen < remain) {
                                            // Decode only the first frame; a null result ends the
                                            // receive loop with whatever was collected.
                                            ReceivePackageInfo packageInfo = PackageCodec.decodePackage(ArrayUtils.subArray(buf, 0, pktLen + 4), seq);
                                            if (packageInfo == null) {
                                                receiving = false;
                                                continue receive;
                                            }
                                            // While sending, replies of type 32 are dropped rather
                                            // than collected; a duplicate already in packages is
                                            // not added again but still counts toward i.
                                            if (!sending || packageInfo.packageType != 32) {
                                                if (!PackageCodec.containsPackage(packages, packageInfo)) {
                                                    packages.add(packageInfo);
                                                }
                                                cnt++;
                                                // With z false the first accepted packet ends the
                                                // loop, with z true the count must reach i; e.g. z
                                                // true and i 2 keep reading after the first.
                                                if (!z || cnt >= i) {
                                                    receiving = false;
                                                    continue receive;
                                                }
                                            }
                                            // Remove the decoded frame and go on parsing what
                                            // follows it.
                                            pktLen += 5;
                                            buf = ArrayUtils.subArray(buf, pktLen, bufLen - 1);
                                            if (buf == null) {
                                                buf = new byte[1024];
                                                bufLen = 0;
                                                continue;
                                            }
                                            bufLen -= pktLen;
                                            continue;
                                        }
                                        // Frame still incomplete: arm a 1000 ms task and wait for
                                        // more bytes, keeping buf as it is.
                                        if (tmr2s == null) {
                                            tmr2s = new Timer();
                                        }
                                        tmr2s.schedule(new ReceiveTimeout1sB(this), 1000);
                                        break;
                                    }
                                    // Exactly one frame: decode it; the labelled block lets a
                                    // finished collection skip straight to the restart below,
                                    // where the cleared flag ends the loop.
                                    ReceivePackageInfo packageInfo = PackageCodec.decodePackage(ArrayUtils.subArray(buf, 0, pktLen + 4), seq);
                                    complete: {
                                        if (packageInfo != null) {
                                            if (!sending || packageInfo.packageType != 32) {
                                                if (!PackageCodec.containsPackage(packages, packageInfo)) {
                                                    packages.add(packageInfo);
                                                }
                                                cnt++;
                                                if (!z || cnt >= i) {
                                                    receiving = false;
                                                    break complete;
                                                }
                                            }
                                            pktLen += 5;
                                            buf = ArrayUtils.subArray(buf, pktLen, bufLen - 1);
                                            // Nothing left after the frame: start over with an
                                            // empty buffer, arm a 4000 ms task and scan the next
                                            // read for a start pair.
                                            if (buf == null) {
                                                buf = new byte[1024];
                                                if (firstByteTimer5s == null) {
                                                    firstByteTimer5s = new Timer();
                                                }
                                                firstByteTimer5s.schedule(new ReceiveTimeout1sA(this), 4000);
                                                bufHead = true;
                                                bufLen = 0;
                                                continue receive;
                                            }
                                            bufLen -= pktLen;
                                            // Bytes remain, so the inner loop parses them; if they
                                            // turn out to be a partial frame, bufHead is set false
                                            // again below.
                                            bufHead = true;
                                            continue;
                                        }
                                        receiving = false;
                                    }
                                }
                                // Reached after a frame ends the collection or after the
                                // dropped-frame path: the next read is scanned for a new start
                                // pair.
                                bufHead = true;
                                continue receive;
                            }
                            // 0x1A not followed by 0x18: drop one byte, arm a 2000 ms task and
                            // read again instead of reparsing the rest now.
                            Log2.info("TjmCmdBase-receive", "----------包头第二个字节出错");
                            buf = ArrayUtils.subArray(buf,1,bufLen-1);
                            bufLen -= 1;
                            if(firstByteTimer5s==null) {
                                firstByteTimer5s = new Timer();
                            }
                            firstByteTimer5s.schedule(new ReceiveTimeout2sD(this), 2000);
                            continue receive;
                        }
                        // Buffer does not begin with 0x1A: drop one byte and reparse.
                        Log2.info("TjmCmdBase-receive","----------包头第一个字节出错");
                        buf = ArrayUtils.subArray(buf,1,bufLen-1);
                        bufLen -= 1;
                        continue;
                    }
                    if (tmr2s == null) {
                        tmr2s = new Timer();
                    }
                    tmr2s.schedule(new ReceiveTimeout1sC(this), 1000);
                    break;
                }
                // A partial frame stays in buf, so the next read is appended without scanning.
                bufHead = false;
                continue;
            }
            // Reads of zero just loop again; these three negative results stop with code 1285.
            if(readLen==-1 || readLen==-2 || readLen==-3){
                ErrorReporter.setErrorCode(1285);
                break;
            }

        }
        // Cancel both timers so no scheduled task fires after the method has returned.
        if(firstByteTimer5s != null){
            firstByteTimer5s.cancel();
        }
        if(tmr2s != null){
            tmr2s.cancel();
        }
        return packages;
    }

    /**
     * Reads the printer's status block in packet mode: sends a type-0x13 packet with a fixed
     * three-byte payload under a random sequence number and returns the content of the type-32
     * reply, whose first byte prepareSend, resumePrint and finishSendData decode with
     * PackageCodec.parseStatus. Returns null with code 1796 when no content arrives.
     */
    public byte[] readPacketContent() {
        if (!guardEnabled) {
            ErrorReporter.setErrorMessage("未开启防丢单功能，无法使用");
            ErrorReporter.setErrorCode(65534);
            return null;
        }

        Random random = new Random();
        byte[] dd = {0x10, 0x04, 0x10};
        byte[] buf = null;

        savedSeq = seq;
        seq = random.nextInt(254);
        byte b2 = (byte)seq;

        // Twelve bytes: header with length 7 (three payload bytes plus the CRC), payload at 5..7,
        // CRC32 over the first cmdLen+1 = 8 bytes stored at 8..11.
        byte[] bytes = new byte[12];
        byte cmdLen = 0x07;
        bytes[0] = 0x1A;
        bytes[1] = 0x13;
        bytes[2] = b2;
        bytes[3] = cmdLen;
        bytes[4] = 0;
        for(int i=0;i<dd.length;i++){
            bytes[i+5] = dd[i];
        }
        String errorMsg = "";
        CRC32 crc32 = new CRC32();
        long crcData = 0;
        try{
            crc32.update(bytes, 0, cmdLen+1);
        }catch (Exception e){
            e.printStackTrace();
        }
        crcData = crc32.getValue();
        byte[] crc = new byte[4];
        crc[0] = (byte)(crcData&0xFF);
        crc[1] = (byte)((crcData>>8)&0xFF);
        crc[2] = (byte)((crcData>>16)&0xFF);
        crc[3] = (byte)((crcData>>24)&0xFF);
        bytes[cmdLen + 1] = crc[0];
        bytes[cmdLen + 2] = crc[1];
        bytes[cmdLen + 3] = crc[2];
        bytes[cmdLen + 4] = crc[3];

        int sendLen = transport.write(bytes);
        // cmdLen + 5 = 12, the whole packet.
        if(sendLen == cmdLen + 5){
            List lsPkt = null;
            int retry = 0;
            // The pre-increment makes this loop body run once.
            while(++retry <= 1) {
                lsPkt = receivePackages(false, 1);
                if (lsPkt == null || lsPkt.isEmpty()) {
                    errorMsg = "打印机无响应";
                    ErrorReporter.setErrorMessage(errorMsg);
                    continue;
                }
                errorMsg = null;
                for (Iterator it = lsPkt.iterator(); it.hasNext();) {
                    ReceivePackageInfo pkt = (ReceivePackageInfo) it.next();
                    // A type-32 reply carries the content and clears the shared retry count.
                    if(pkt.packageType==32){
                        buf = pkt.contentData;
                        this.retryCount = 0;
                    }else if(pkt.packageType == 25){
                        // Result 22: restore the counter and start over with a fresh random
                        // sequence; the nested call's result is returned directly.
                        switch(pkt.result){
                            case 22:
                                seq = savedSeq;
                                return readPacketContent();
                            // Results 18 to 21 resend recursively while retryCount is below 3 and
                            // record their message once it reaches 3; e.g. starting from 0, three
                            // errors each resend and the fourth stops, so at most four requests go
                            // out.
                            case 18:
                                if(this.retryCount >= 3){
                                    errorMsg = "数据包错误";
                                }
                                break;
                            case 19:
                                if(this.retryCount >= 3){
                                    errorMsg = "数据校验错误";
                                }
                                break;
                            case 20:
                                if(this.retryCount >= 3){
                                    errorMsg = "接收缓冲区满";
                                }
                                break;
                            case 21:
                                if(this.retryCount >= 3){
                                    errorMsg = "数据接收超时";
                                }
                                break;
                            default:
                                continue;
                        }
                        // A message set by a case means the retry limit was reached, so scanning
                        // the reply list stops.
                        if(errorMsg != null){
                            break;
                        }
                        this.retryCount += 1;
                        seq = savedSeq;
                        return readPacketContent();
                    }
                }
                if(errorMsg != null){
                    ErrorReporter.setErrorMessage(errorMsg);
                }
            }
        }else{
            errorMsg = "发送错误";
            ErrorReporter.setErrorMessage(errorMsg);
        }
        // Restoring seq on every exit keeps the job counter intact for sendPackets.
        if(buf==null){
            ErrorReporter.setErrorCode(1796);
        }
        seq = savedSeq;
        return buf;
    }

    /**
     * Raw-mode status query with no packet framing: writes a fixed 13-byte command carrying four
     * random bytes, waits 800 ms, reads the reply and accepts it only when bytes 2..5, read
     * little-endian, equal the CRC32 of those four random bytes. Returns the reply's first byte
     * sign-extended to int, or -1 with an error code.
     */
    public int queryStatus(){
        byte[] reading = new byte[128];
        Random random = new Random();
        byte b1 = 15;
        CRC32 crc32 = new CRC32();
        long crcdata = 0;

        byte[] timeData = new byte[4];
        for(int i = 0;i<=timeData.length-1;i++){
            // Each byte is a random value times the current time in milliseconds, reduced mod 256;
            // the product stays far below Long.MAX_VALUE, so the remainder is 0..255.
            timeData[i] = (byte)(Math.abs(random.nextInt(255)) * System.currentTimeMillis() % 256L);
        }

        byte[] bytes = new byte[13];
        bytes[0] = 0x1B;
        bytes[1] = 0x1D;
        bytes[2] = 0x1E;
        bytes[3] = 0x04;
        bytes[4] = b1;
        bytes[5] = 0x04;
        for(int i1=0;i1<timeData.length;i1++){
            bytes[6+i1] = timeData[i1];
        }
        bytes[10] = 0x1B;
        bytes[11] = 0x1D;
        bytes[12] = 0x1F;

        try{
            crc32.update(timeData);
        }catch (Exception e){
            e.printStackTrace();
        }
        crcdata = crc32.getValue();

        int r2 = writeBytes(bytes);

        try{
            Thread.sleep(800);
        }catch (InterruptedException e){
            e.printStackTrace();
        }

        // A write of one byte or less counts as failure with code 1281, as does no reply below.
        if(r2>1) {
            int r1 = readWithRetry(reading);
            if (r1 >= 2) {
                byte status = reading[0];
                byte len = reading[1];
                // Reply byte 1 must be at least 4 (else code 1029), and at least six bytes must
                // have arrived with a matching CRC (else code 1282).
                if(!(len<4)){
                    if(r1>=6){
                        long received = (reading[2]&0xFFL) + ((reading[3]&0xFFL)<<8)
                                + ((reading[4]&0xFFL)<<16) + ((reading[5]&0xFFL)<<24);
                        if(received==crcdata){
                            // Bytes from index 9 on are the reply text, decoded with the platform
                            // default charset; e.g. r1 of 12 gives three bytes of text.
                            if(r1>9){
                                int len4 = r1-9;
                                byte[] text = new byte[len4];
                                for(int i16=0;i16<len4;i16++){
                                    text[i16] = reading[9+i16];
                                }
                                responseText = new String(text);
                            }
                            return status;
                        }
                        ErrorReporter.setErrorCode(1282);
                        return -1;
                    }
                    ErrorReporter.setErrorCode(1282);
                    return -1;
                }
                ErrorReporter.setErrorCode(1029);
                return -1;
            }
            ErrorReporter.setErrorCode(1281);
            return -1;
        }
        ErrorReporter.setErrorCode(1281);
        return -1;
    }

    /**
     * Packet-mode counterpart of queryStatus: sends type 0x16 with four random bytes under a
     * random sequence number and checks that the type-32 reply echoes the CRC32 of those four
     * bytes at content bytes 2..5.
     */
    public int queryStatusByPackage(){
        Random random = new Random();
        byte[] timeData = new byte[4];
        for(int i = 0;i<=3;i++){
            timeData[i] = (byte)(Math.abs(random.nextInt(255)) * System.currentTimeMillis() % 256L);
        }
        savedSeq = seq;
        seq = random.nextInt(254);
        byte[] bytes = new byte[13];
        bytes[0] = 0x1A;
        bytes[1] = 0x16;
        bytes[2] = (byte)seq;
        bytes[3] = 8;
        bytes[4] = 0;
        bytes[5] = timeData[0];
        bytes[6] = timeData[1];
        bytes[7] = timeData[2];
        bytes[8] = timeData[3];
        CRC32 crc32 = new CRC32();
        try{
            crc32.update(bytes, 0, 9);
        }catch (Exception e){
            e.printStackTrace();
        }
        long crcData = crc32.getValue();
        // Second CRC over only the random payload (bytes 5..8); this, not the packet CRC, is what
        // the reply must echo.
        CRC32 timeCrc32 = new CRC32();
        try{
            timeCrc32.update(bytes, 5, 4);
        }catch (Exception e){
            e.printStackTrace();
        }
        long timeCrcData = timeCrc32.getValue();
        bytes[9] = (byte)(crcData&0xFF);
        bytes[10] = (byte)((crcData>>8)&0xFF);
        bytes[11] = (byte)((crcData>>16)&0xFF);
        bytes[12] = (byte)((crcData>>24)&0xFF);
        // Both early exits restore the job counter before returning -1; a null transport sets no
        // error code.
        if(transport == null){
            seq = savedSeq;
            return -1;
        }
        if(transport.write(bytes) != 13){
            seq = savedSeq;
            ErrorReporter.setErrorCode(1029);
            return -1;
        }
        ReceivePackageInfo info = null;
        boolean answered = false;
        int retry = 0;
        // Runs once; result 22 restarts the whole query recursively, and result 17 keeps the
        // packet as the answer.
        while(++retry <= 1){
            for (Object obj : receivePackages(false, 1)) {
                ReceivePackageInfo pkt = (ReceivePackageInfo) obj;
                if(pkt.packageType == 32){
                    int result = pkt.result;
                    if(result == 22){
                        seq = savedSeq;
                        return queryStatusByPackage();
                    }
                    if(result == 17){
                        info = pkt;
                        answered = true;
                        continue;
                    }
                    answered = false;
                }
            }
            if(answered){
                break;
            }
        }
        // The counter is restored and, when an answer arrived, advanced by one through
        // incrementSeq.
        seq = savedSeq;
        if(answered){
            incrementSeq();
        }
        int errCode;
        if(info != null){
            if(info.result != 17){
                ErrorReporter.setErrorCode(1029);
                return -1;
            }
            byte[] contentData = info.contentData;
            if(contentData == null){
                ErrorReporter.setErrorCode(1029);
                return -1;
            }
            int length = contentData.length;
            // Accept only content of at least six bytes whose byte 1 is at least 4 and whose bytes
            // 2..5, read little-endian, equal the payload CRC; text then starts at byte 9 as in
            // queryStatus.
            if(length >= 6 && contentData[1] >= 4 && (contentData[2]&0xFFL) + ((contentData[3]&0xFFL)<<8)
                    + ((contentData[4]&0xFFL)<<16) + ((contentData[5]&0xFFL)<<24) == timeCrcData){
                if(length > 9){
                    int textLen = length - 9;
                    byte[] text = new byte[textLen];
                    for(int i = 0; i < textLen; i++){
                        text[i] = contentData[i + 9];
                    }
                    responseText = new String(text);
                }
                // Sign-extended to int, like the status byte of queryStatus.
                return contentData[0];
            }
            errCode = 1282;
        }else{
            errCode = 1281;
        }
        ErrorReporter.setErrorCode(errCode);
        return -1;
    }

    /** True while the printer reports an unfinished print task. */
    public boolean waitPrintFinish(){
        byte[] content = readPacketContent();
        return content != null && PackageCodec.parseStatus(content[0]).hasUnfinishedTask;
    }

    /** The next byte the printer sends within 2 s, or -1. */
    public int readResponseByte(){
        byte[] one = new byte[1];
        long end = System.currentTimeMillis() + 2000;
        while(transport != null && System.currentTimeMillis() < end){
            int n = transport.read(one, true);
            if(n > 0) return one[0] & 0xFF;
            // A negative read result ends the wait at once instead of polling until the deadline.
            if(n < 0) break;
        }
        return -1;
    }

    /**
     * False without a transport, otherwise the transport's own connected state.
     */
    public boolean isTransportReady(){
        boolean ret = false;
        if (transport != null){
            ret = transport.isConnected();
        }
        return ret;
    }

    /**
     * Polls up to 11 times, 500 ms apart, and returns the first positive count; otherwise the last
     * read result, or 0 without a transport.
     */
    public int readWithRetry(byte[] readBuf){
        int readLen = 0;
        if (this.transport != null){
            int retry = 0;
            while(retry <= 10){
                readLen = this.transport.read(readBuf, true);
                if (readLen > 0){
                    return readLen;
                }
                // An interrupted sleep skips the increment, so that attempt is not counted.
                try{
                    Thread.sleep(500);
                    retry += 1;
                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
        return readLen;
    }

    /**
     * Builds a frame 0x1B 0x10 0xB3 0x00, a big-endian length of data.length + 6 at bytes 4..5,
     * dataLen data bytes from byte 6 and a 16-bit CRC over everything before the last two bytes,
     * stored low byte first. The array size and copy use dataLen while the length field uses
     * data.length; e.g. 10 data bytes give an 18-byte frame with length bytes 0x00, 0x10.
     */
    public final byte[] buildCrcPacket(byte[] data, int dataLen){
        byte packageType = -77;
        byte[] bytes = new byte[dataLen + 8];
        byte b1 = 0x1B;
        bytes[0] = b1;
        byte b2 = 0x10;
        bytes[1] = b2;
        byte b3 = packageType;
        bytes[2] = b3;
        byte b4 = 0;
        bytes[3] = b4;
        int i1 = data.length+6;
        byte len1 = (byte)(i1>>8);
        bytes[4] = len1;
        int len2 = data.length+6;
        byte b = (byte) (len2 & 0xFF);
        bytes[5] = b;
        System.arraycopy(data, 0, bytes, 6, dataLen);
        // 32773 is 0x8005, passed as the polynomial.
        int crcVal = crc16(bytes, bytes.length-2, 32773);
        long crcData = crcVal&0xFFFF;
        byte[] crc = new byte[2];
        crc[0] = (byte)(crcData&0xFF);
        crc[1] = (byte)((crcData>>8)&0xFF);
        int crcIndex = bytes.length - 2;
        bytes[crcIndex] = crc[0];
        crcIndex = bytes.length - 1;
        bytes[crcIndex] = crc[1];
        return bytes;
    }

    // bitwise CRC over the data followed by 16 zero bits; only the low 16 bits are meaningful
    public int crc16(byte[] data, int len, int poly){
        int crc = 0;
        for (int i=0;i<len;i++){
            for(int i1=0;i1<8;i1++){
                boolean flag = (crc&0x8000)==0x8000;
                crc <<= 1;
                boolean flag1 =      true;
                // Shifting the byte left by i1 brings bit 7-i1 to position 7, so bits enter the
                // register most significant first, each into bit 0.
                if (((data[i]<<i1)&0x80)!=0x80){
                    flag1 = false;
                }
                if (flag1){
                    byte b = 1;
                    crc |= b;
                }
                // The polynomial is applied when bit 15 was set before the shift, as in a plain
                // shift-register CRC.
                if (flag)
                    crc ^= poly;
            }
        }
        for (int i2=0;i2<16;i2++){
            boolean flag2 = ((crc&0x8000)==0x8000) ? true : false;
            crc <<= 1;
            if (flag2){
                crc ^= poly;
            }
        }
        return crc;
    }

    /**
     * Keeps seq advancing within 1..253: 253 wraps to 1, so this step never produces 0, 254 or
     * 255.
     */
    public final void incrementSeq(){
        if(seq<253){
            seq += 1;
        }else{
            seq = 1;
        }
    }

    /**
     * Results 17 and 22 count as delivered; 18 to 21 store a message and a code from 16465 to
     * 16468; any other result returns false without recording anything.
     */
    public final boolean checkSendResult(ReceivePackageInfo pkt){
        int result = pkt.result;
        if(result == 22 || result == 17) {
            return true;
        }
        String errorMsg;
        int errCode;
        switch (result) {
            case 18:
                errorMsg = "数据包错误";
                errCode = 16465;
                break;
            case 19:
                errorMsg = "数据校验错误";
                errCode = 16466;
                break;
            case 20:
                errorMsg = "打印机接收缓冲区满";
                errCode = 16467;
                break;
            case 21:
                errorMsg = "打印机接收数据超时";
                errCode = 16468;
                break;
            default:
                return false;
        }

        ErrorReporter.setErrorMessage(errorMsg);
        ErrorReporter.setErrorCode(errCode);
        return false;
    }

    /**
     * Set when the paper-check command was acknowledged; finishSendData clears it, and
     * resumePrint's last phase retries the check while it is false.
     */
    public boolean paperOk;

    /**
     * Sends the paper-check command as one packet; like sendStartCommand, true only when all eight
     * payload bytes were acknowledged.
     */
    public final synchronized boolean sendPaperCheck(){
        boolean ret = false;
        List lsPkt = null;
        lsPkt = new ArrayList();
        lsPkt.add(getPaperCheckCommand());
        int sendLen = sendPackets(lsPkt, 0);
        if(sendLen == getPaperCheckCommand().length){
            ret = true;
        }else{
            ret = false;
        }
        return ret;
    }

    /**
     * Continues an interrupted guarded job from where the phase flags say it stopped: first
     * preparation (status read, clearCache, sendResetSeq, start command), then resending
     * pendingPackets from startIndex, then the paper check and completion poll. Each call does at
     * most one phase and returns, so calling again after true moves to the next one.
     */
    public synchronized boolean resumePrint(){
        if (!guardEnabled){
            ErrorReporter.setErrorMessage("未开启防丢单功能，无法使用");
            ErrorReporter.setErrorCode(65534);
            return false;
        }

        // Socket links are always closed and reopened after a 500 ms pause; Bluetooth links are
        // reopened only when no longer connected; other transports are used as they are.
        if (transport instanceof SocketTransport) {
            transport.close();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!openConnection()) {
                ErrorReporter.setErrorMessage("打印机连接失败");
                return false;
            }
        }else if(transport instanceof BluetoothTransport){
            if (!isTransportReady() && !openConnection()) {
                ErrorReporter.setErrorMessage("打印机连接失败");
                return false;
            }
        }

        if (!prepared) {
            if (!statusOk) {
                // When the previous status read stopped on an unfinished task (code 1797), clear
                // the printer's cache and send the paper check before reading status again, after
                // a one-second pause.
                if (ErrorReporter.getErrorCode() == 1797) {
                    // The pattern !flag && !(flag = step()) runs a step only while its flag is
                    // false and stores the result, so a step that already succeeded is not
                    // repeated.
                    if (!cacheCleared && !(cacheCleared = clearCache())) {
                        return false;
                    }
                    if (!(paperOk = sendPaperCheck()))
                        return false;

                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // A failed status read replaces readPacketContent's code with 28737.
                byte[] pkt1 = readPacketContent();
                if (pkt1 == null) {
                    ErrorReporter.setErrorCode(28737);
                    statusOk = false;
                    return false;
                }

                PrinterStatus status1 = PackageCodec.parseStatus(pkt1[0]);

                if (status1.coverOpen) {
                    ErrorReporter.setErrorMessage("上盖打开");
                    ErrorReporter.setErrorCode(24579);
                    statusOk = false;
                    return false;
                }
                if (status1.paperOut) {
                    ErrorReporter.setErrorMessage("纸尽");
                    ErrorReporter.setErrorCode(24580);
                    statusOk = false;
                    return false;
                }
                if (status1.cutterError) {
                    ErrorReporter.setErrorMessage("切刀故障");
                    ErrorReporter.setErrorCode(24581);
                    return false;
                }
                if (status1.hasUnfinishedTask) {
                    ErrorReporter.setErrorMessage("有未完成的打印任务");
                    ErrorReporter.setErrorCode(1797);
                    statusOk = false;
                    return false;
                }
                statusOk = true;
            }

            // The preparation steps run in this order and each failure sets its own code, 1795 for
            // the cache and 16497 for the reset; a failed start command keeps the code sendPackets
            // left.
            if (!cacheCleared && !(cacheCleared = clearCache())) {
                ErrorReporter.setErrorCode(1795);
                return false;
            }
            if (!resetOk && !(resetOk = sendResetSeq())) {
                ErrorReporter.setErrorCode(16497);
                return false;
            }
            if (!startCmdOk && !(startCmdOk = sendStartCommand())) {
                return false;
            }
            prepared = true;
            return true;
        } else if (!sendOk) {
            // Resend from the saved index; success needs the acknowledged byte count to equal the
            // total length of the packets from that index on, e.g. remaining packets of 512 and
            // 300 bytes need 812.
            if (pendingPackets != null) {
                int resumeIndex = startIndex;
                int sendLen = sendPackets(pendingPackets, resumeIndex);
                int buflen = 0;
                for (int idx3 = resumeIndex; idx3 < pendingPackets.size(); ++idx3) {
                    byte[] idx4 = (byte[]) pendingPackets.get(idx3);
                    buflen += idx4.length;
                }
                if (sendLen == buflen) {
                    sendOk = true;
                    return true;
                } else {
                    sendOk = false;
                    return false;
                }
            } else {
                // Without a saved list there is nothing to resend, so this phase fails.
                sendOk = false;
                return false;
            }
        } else if (!finished){
            if (!paperOk) {
                // Put back the counter recorded when the paper check last failed before retrying
                // it; a new failure records it again the same way finishSendData does.
                seq = savedSeq;
                if(!(paperOk = sendPaperCheck())) {
                    if (bufferFull) {
                        savedSeq = seq - 1;
                    }else{
                        savedSeq = seq;
                    }
                    return false;
                }
            }
            if (!statusOk){
                // Poll status up to 61 times at one-second intervals until no unfinished task is
                // reported; a condition that blocks printing returns false, and a failed read
                // clears statusOk and finished.
                for(int idx3 = 0; idx3 <= 60; ++idx3) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    byte[] idx4 = readPacketContent();
                    if (idx4 == null) {
                        statusOk = false;
                        finished = false;
                        return false;
                    } else {
                        PrinterStatus status = PackageCodec.parseStatus(idx4[0]);
                        if (status.hasUnfinishedTask) {
                            if (status.paperOut) {
                                ErrorReporter.setErrorMessage("纸尽");
                                ErrorReporter.setErrorCode(24580);
                                return false;
                            }
                            if (status.coverOpen) {
                                ErrorReporter.setErrorMessage("上盖打开");
                                ErrorReporter.setErrorCode(24579);
                                return false;
                            }
                            if (status.cutterError) {
                                ErrorReporter.setErrorMessage("切刀故障");
                                ErrorReporter.setErrorCode(24581);
                                return false;
                            }
                            if (status.overheated) {
                                ErrorReporter.setErrorMessage("打印机过热");
                                ErrorReporter.setErrorCode(24582);
                                return false;
                            }
                        } else {
                            statusOk = true;
                            finished = true;
                            if(status.printError){
                                ErrorReporter.setErrorMessage("打印途中出现错误");
                                ErrorReporter.setErrorCode(2049);
                                return false;
                            }else {
                                return true;
                            }

                        }
                    }
                }

                // Still busy after the last poll: the call returns true while finished stays
                // false, so a later call polls again.
                Log2.info("finishSendData", "正在打印");
                return true;
            }
        }
        return true;
    }

    /**
     * Ends a guarded job: sends the paper-check command, then polls the printer status every
     * second, up to 61 times, until it no longer reports an unfinished task. True means either the
     * job completed without a print error or polling ran out while the printer was still busy;
     * finished tells the two apart.
     */
    public synchronized boolean finishSendData(){
        if (!guardEnabled){
            ErrorReporter.setErrorMessage("未开启防丢单功能，无法使用");
            ErrorReporter.setErrorCode(65534);
            return false;
        }
        // Clear the completion flags first so resumePrint redoes the paper check and polling if
        // this call fails part way.
        finished = false;
        paperOk = false;
        statusOk = false;
        if (!isTransportReady() && !openConnection()) {
            ErrorReporter.setErrorMessage("打印机连接失败");
            return false;
        }
        if (!(paperOk = sendPaperCheck())) {
            // On failure savedSeq records the counter that resumePrint puts back before retrying
            // the paper check: one below seq when bufferFull is set, otherwise seq itself.
            if (bufferFull) {
                savedSeq = seq - 1;
            } else {
                savedSeq = seq;
            }
            return false;
        }
        for (int idx3 = 0; idx3 <= 60; ++idx3) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            byte[] idx4 = readPacketContent();
            if (idx4 == null) {
                statusOk = false;
                finished = false;
                return false;
            }
            PrinterStatus status = PackageCodec.parseStatus(idx4[0]);
            // An unfinished task together with cover open, paper out, cutter error or overheating
            // returns false with its code; without those flags the loop waits another second.
            if (status.hasUnfinishedTask) {
                if (status.paperOut) {
                    ErrorReporter.setErrorMessage("纸尽");
                    ErrorReporter.setErrorCode(24580);
                    return false;
                }
                if (status.coverOpen) {
                    ErrorReporter.setErrorMessage("上盖打开");
                    ErrorReporter.setErrorCode(24579);
                    return false;
                }
                if (status.cutterError) {
                    ErrorReporter.setErrorMessage("切刀故障");
                    ErrorReporter.setErrorCode(24581);
                    return false;
                }
                if (status.overheated) {
                    ErrorReporter.setErrorMessage("打印机过热");
                    ErrorReporter.setErrorCode(24582);
                    return false;
                }
                continue;
            }
            // No unfinished task: the job is done, and printError decides between true and code
            // 2049.
            statusOk = true;
            finished = true;
            if (status.printError) {
                ErrorReporter.setErrorMessage("打印途中出现错误");
                ErrorReporter.setErrorCode(2049);
                return false;
            }
            return true;
        }
        Log2.info("finishSendData", "正在打印");
        return true;
    }

    /**
     * Sends each packet from startIndex on through PackageCodec.encodePackage, stamped with seq,
     * and waits for one reply before the next. Returns the number of payload bytes acknowledged,
     * or -1 without a transport; when it stops early, savePendingState keeps the position for
     * resumePrint.
     */
    public final synchronized int sendPackets(List packets, int startIndex){
        int writed = 0;

        // retryCount counts resends of the current packet and is reset here and after each
        // acknowledgement.
        retryCount = 0;

        // A negative counter is replaced by 1; the 0 left by sendResetSeq is used as is.
        if(seq<0){
            seq = 1;
        }
        String errorMsg;
        if (transport == null) {
            return -1;
        }

        int idx = startIndex;

        while (idx < packets.size()) {
            // Cleared per packet, so bufferFull reflects only the packet that stopped the loop.
            bufferFull = false;

            int writeLen = transport.write(PackageCodec.encodePackage((byte[]) packets.get(idx), seq));

            // The transport must take the whole encoded packet, the payload plus nine bytes; e.g.
            // a 100-byte packet must write 109 bytes.
            final int sendBuflen = ((byte[]) packets.get(idx)).length + 9;

            PackageCodec.encodePackage((byte[]) packets.get(idx), seq);

            // A short write stops with code 16449 and saves this index so the packet is sent again
            // on resume.
            if (writeLen != sendBuflen) {
                savePendingState(packets, idx);
                Log2.info("TjmCmdBase-sendData", "-------------- 发送不出去,包序号：" + seq + "包位置：" + idx);
                errorMsg = "发送错误";
                ErrorReporter.setErrorMessage(errorMsg);
                ErrorReporter.setErrorCode(16449);
                break;
            }

            Log2.debug("TjmCmdBase-sendData", "---------- 发送数据包成功:" + writeLen);
            List readInformation = null;
            readInformation = receivePackages(false, 1);
            if (readInformation != null && !readInformation.isEmpty()) {
                ReceivePackageInfo pack = (ReceivePackageInfo) readInformation.get(0);
                // A rejected packet is resent while retryCount is below 10; e.g. after ten resends
                // the eleventh rejection saves the index and stops.
                if (!checkSendResult(pack)) {
                    if (retryCount >= 10) {
                        Log2.info("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + seq + "包位置：" + idx);
                        savePendingState(packets, idx);
                        break;
                    }
                    // Result 20 with a status error stops with bufferFull set; without one the
                    // sender waits 500 ms before the resend.
                    if(pack.result == 20){
                        if(handleStatusError(pack)){
                            bufferFull = true;
                            savePendingState(packets, idx);
                            break;
                        }
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                    ++retryCount;
                    // idx-- cancels the idx++ below, so the same packet goes out again.
                    idx--;
                    Log2.info("TjmCmdBase-sendData", "-------------- 再次发送传输错误的数据包：" + retryCount + "次");
                } else {
                    // Delivered but with a printer status error: the next index and an advanced
                    // counter are saved, so resuming does not resend this packet.
                    if(handleStatusError(pack)){
                        bufferFull = true;
                        savePendingState(packets, idx+1);
                        incrementSeq();
                        break;
                    }
                    retryCount = 0;
                    // Counts payload bytes only, leaving out the nine framing bytes.
                    writed += writeLen - 9;
                    incrementSeq();
                    Log2.info("TjmCmdBase-sendData", "-------------- 成功发送,包序号：" + seq + "包位置：" + idx);
                    if (sendDelay != 0) {
                        try{
                            Thread.sleep(sendDelay);
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                }
                idx++;
            } else {
                // No reply: the packet stays pending at this index.
                savePendingState(packets, idx);
                Log2.info("TjmCmdBase-sendData", "-------------- 没有接收到应答,包序号：" + seq + "包位置：" + idx);
                // An error code of 0xFFFF is replaced by 1281 when no reply came; any other code
                // already set is kept.
                if(ErrorReporter.getErrorCode() == 0xFFFF) {
                    ErrorReporter.setErrorCode(1281);
                }
                errorMsg = "打印机无响应";
                ErrorReporter.setErrorMessage(errorMsg);
                break;
            }
        }

        if (retryCount != 0) {
            retryCount = 0;
        }

        // Clears the sending flag set by write, so later receives collect type-32 replies again.
        sending = false;

        return writed;
    }

    /**
     * Checks the reply's status flags in a fixed priority: offline, cash drawer open, cover open,
     * paper out, cutter error, then the other error (reported with the overheating message); the
     * first one set decides the code (24577 to 24582) and message and makes the result true.
     */
    public final boolean handleStatusError(ReceivePackageInfo pack){
        String errorMsg;
        int errCode;
        if(!pack.isConnect){
            errCode = 24577;
            errorMsg = "打印机未联机";
        }else if(pack.isMoneyBoxOpen){
            errCode = 24578;
            errorMsg = "钱箱打开";
        }else if(pack.isCoverOpen){
            errCode = 24579;
            errorMsg = "上盖打开";
        }else if(pack.isPaperDeplenish){
            errCode = 24580;
            errorMsg = "纸尽";
        }else if(pack.isKnifeError){
            errCode = 24581;
            errorMsg = "切刀故障";
        }else if(pack.isOtherError){
            errCode = 24582;
            errorMsg = "打印机过热";
        }else{
            return false;
        }
        ErrorReporter.setErrorCode(errCode);
        ErrorReporter.setErrorMessage(errorMsg);
        return true;
    }

    /**
     * Set when all preparation steps succeeded; it moves resumePrint from the preparation phase to
     * resending.
     */
    public boolean prepared;

    /**
     * Without guardEnabled the data goes out raw in one write, limited to 10240 bytes (code 3 and
     * -1 beyond that). In packet mode it is split by ArrayUtils.split into pieces of pktSize, or
     * sent as one packet when pktSize is 0, and sendOk is set only when every byte was
     * acknowledged.
     */
    public synchronized int write(byte[] data, int pktSize, int delay){
        int writed = 0;

        if(!guardEnabled) {
            if (data.length > 10240) {
                ErrorReporter.setErrorMessage("数据太大，在10K以内");
                ErrorReporter.setErrorCode(3);
                return -1;
            }

            writed = writeBytes(data);
        } else {
            sendDelay = delay;
            List packages = null;
            if(pktSize==0){
                packages = new ArrayList();
                packages.add(data);
            }else{
                packages = ArrayUtils.split(data, pktSize);
            }
            sendOk = false;
            // sending makes receivePackages ignore type-32 replies until sendPackets clears it.
            sending = true;
            writed = sendPackets(packages, 0);
            // After a partial send sendOk stays false, which leads resumePrint into its resend
            // phase once prepared is set.
            if (writed == data.length) {
                sendOk = true;
            }
        }
        return writed;
    }

    /**
     * Starts a guarded job: clears every preparation flag, reads the status block and refuses when
     * the cover is open, paper is out, the cutter failed or a task is unfinished (code 1797, which
     * resumePrint checks for). Then it clears the cache, resets the sequence and sends the start
     * command; prepared becomes true only when all three succeed, and resumePrint can finish a
     * preparation that stopped part way.
     */
    public synchronized boolean prepareSend() {
        byte[] pktInfo;
        String msg;
        if(!guardEnabled) {
            ErrorReporter.setErrorMessage("未开启防丢单功能，无法使用");
            ErrorReporter.setErrorCode(65534);
            return false;
        }else {
            prepared = false;
            statusOk = false;
            resetOk = false;
            cacheCleared = false;
            startCmdOk = false;
            // A failed read keeps readPacketContent's error code.
            pktInfo = readPacketContent();
            if(pktInfo==null){
                return false;
            }

            PrinterStatus status = PackageCodec.parseStatus(pktInfo[0]);
            if (status.coverOpen) {
                msg = "上盖打开";
                ErrorReporter.setErrorMessage(msg);
                ErrorReporter.setErrorCode(24579);
                return false;
            } else if (status.paperOut) {
                msg = "纸尽";
                ErrorReporter.setErrorMessage(msg);
                ErrorReporter.setErrorCode(24580);
                return false;
            } else if (status.cutterError) {
                msg = "切刀故障";
                ErrorReporter.setErrorMessage(msg);
                ErrorReporter.setErrorCode(24581);
                return false;
            } else if (status.hasUnfinishedTask) {
                msg = "有未完成的打印任务";
                ErrorReporter.setErrorMessage(msg);
                ErrorReporter.setErrorCode(1797);
                return false;
            } else {
                statusOk = true;
                if (!(cacheCleared = clearCache())) {
                    Log2.info("preSendData", "清除不成功");
                    return false;
                } else if (!(resetOk = sendResetSeq())) {
                    Log2.info("preSendData", "重置不成功");
                    return false;
                } else {
                    if (!(startCmdOk = sendStartCommand())) {
                        Log2.info("preSendData", "发送开始指令不成功");
                    }
                    return prepared = startCmdOk;
                }
            }
        }
    }

    /**
     * Writes a raw frame 0x1B 0x1D 0x1E 0x04 0x18 0x00, a length byte, up to ten data bytes and
     * 0x1B 0x1D 0x1F, without waiting for a reply. Longer data writes nothing and returns 0, as
     * does having no transport; e.g. three data bytes give a 13-byte frame with the tail at
     * indexes 10..12.
     */
    public int sendFrame(byte[] ab){
        int nrBytes = 0;
        if (ab.length > 10){
            return 0;
        }
        byte[] data = new byte[ab.length + 10];
        byte b1 = 0x1B;
        data[0] = b1;
        byte b2 = 0x1D;
        data[1] = b2;
        byte b3 = 0x1E;
        data[2] = b3;
        byte len = ((byte)(4));
        data[3] = len;
        byte b10 = 0x18;
        data[4] = b10;
        byte seq = 0;
        data[5] = seq;
        // The mask keeps four bits, which is enough for every allowed length from 0 to 10.
        int l1 = ab.length & 0x0f;
        byte l2 = (byte)l1;
        data[6] = l2;
        System.arraycopy(ab, 0, data, 7, ab.length);
        byte b4 = (byte)(ab.length + 7);
        data[b4] = b1;
        byte b5 = (byte)(ab.length + 8);
        data[b5] = b2;
        byte e6 = (byte)(ab.length + 9);
        data[e6] = 0x1F;
        if (this.transport != null){
            nrBytes = this.transport.write(data);
        }
        return nrBytes;
    }

    /**
     * Asks the printer to clear its cache with a type-0x14 packet carrying a fixed ten-byte
     * payload under a random sequence number; a type-32 reply means success. Result 22 restarts
     * the request, results 18 to 21 resend up to three times, and a result-17 reply with a status
     * error fails at once.
     */
    public boolean clearCache(){
        if (!guardEnabled) {
            ErrorReporter.setErrorMessage("未开启防丢单功能，无法使用");
            ErrorReporter.setErrorCode(65534);
            return false;
        }

        // Cleared first, so the flag reflects only this attempt.
        cacheCleared = false;
        Random random = new Random();

        byte dataLen = 10;

        boolean isClearCache = false;

        String errorMsg = "";

        savedSeq = seq;
        seq = random.nextInt(254);
        byte b1 = (byte)seq;

        byte[] RECEIVETIME = {0x10, 0x14, 0x08, 0x01, 0x03,
                0x14, 0x01, 0x06, 0x02, 0x08};
        // Nineteen bytes: header with length 14 (ten payload bytes plus the CRC), payload at
        // 5..14, CRC32 over the first cmdLen+1 = 15 bytes at 15..18.
        byte[] ddd = new byte[19];
        byte cmdLen = 14;
        ddd[0] = 0x1A;
        ddd[1] = 0x14;
        ddd[2] = b1;
        ddd[3] = cmdLen;
        ddd[4] = 0;
        int i = 0;
        while(i<dataLen){
            ddd[i + 5] = RECEIVETIME[i];
            ++i;
        }
        CRC32 crc32 = new CRC32();
        long crcdata = 0;
        try{
            crc32.update(ddd, 0, cmdLen+1);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        crcdata = crc32.getValue();

        byte[] crc = new byte[4];
        crc[0] = (byte)(crcdata&0xFF);
        crc[1] = (byte)((crcdata>>8)&0xFF);
        crc[2] = (byte)((crcdata>>16)&0xFF);
        crc[3] = (byte)((crcdata>>24)&0xFF);
        ddd[15] = crc[0];
        ddd[16] = crc[1];
        ddd[17] = crc[2];
        ddd[18] = crc[3];
        int sendLen = transport.write(ddd);
        if(sendLen == cmdLen + 5){
            List lsPkt = null;
            lsPkt = receivePackages(false, 1);
            if(lsPkt==null || lsPkt.isEmpty()){
                errorMsg = "打印机无响应";
                ErrorReporter.setErrorMessage(errorMsg);
            }else{
                for (Iterator it = lsPkt.iterator();it.hasNext();){
                    ReceivePackageInfo pkt = (ReceivePackageInfo)it.next();
                    if(pkt.packageType == 32){
                        Log2.info("缓存","清除缓存成功");

                        isClearCache = true;
                        cacheCleared = true;
                    }else if(pkt.packageType == 25){
                        switch (pkt.result){
                            case 22:
                                seq = savedSeq;
                                return clearCache();
                            case 18:
                                // retryCount is not reset on entry, so the three resends are
                                // counted from its current value, which sendPackets and
                                // readPacketContent also change.
                                if (retryCount < 3) {
                                    ++retryCount;
                                    Log2.info("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                    seq = savedSeq;
                                    return clearCache();
                                }
                                Log2.info("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + seq);
                                errorMsg = "数据包错误";
                                break;
                            case 19:
                                if (retryCount < 3) {
                                    ++retryCount;
                                    Log2.info("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                    seq = savedSeq;
                                    return clearCache();
                                }
                                Log2.info("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + seq);
                                errorMsg = "数据校验错误";
                                break;
                            case 20:
                                if (retryCount < 3) {
                                    ++retryCount;
                                    Log2.info("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                    seq = savedSeq;
                                    return clearCache();
                                }
                                Log2.info("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + seq);
                                errorMsg = "接收缓冲区满";
                                break;
                            case 21:
                                if (retryCount < 3) {
                                    ++retryCount;
                                    Log2.info("TjmCmdBase-sendData", "----------再次发送传输错误的数据包：" + retryCount + "次");
                                    seq = savedSeq;
                                    return clearCache();
                                }
                                Log2.info("TjmCmdBase-sendData", "-------------- 3次失败,包序号：" + seq);
                                errorMsg = "数据接收超时";
                                break;
                            default:
                                // A result-17 reply without a status error, like any other
                                // unlisted result, is passed over.
                                if (pkt.result == 17 && handleStatusError(pkt)) {
                                    seq = savedSeq;
                                    return false;
                                }
                                continue;
                        }
                        ErrorReporter.setErrorMessage(errorMsg);
                        break;
                    }
                }
            }
        }else{
            errorMsg = "发送错误";
            ErrorReporter.setErrorMessage(errorMsg);
        }
        // Failures that reach here get code 1794; the status-error return above keeps
        // handleStatusError's code instead.
        if(!isClearCache){
            ErrorReporter.setErrorCode(1794);
        }
        seq = savedSeq;
        return isClearCache;
    }
}
