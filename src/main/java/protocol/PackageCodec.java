package protocol;

import com.dorvinix.printerlib.ReceivePackageInfo;

import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Frames of the Dorvinix guard mode, like the command frames PrinterCommand builds:
 * 1A, type, sequence, length (2 bytes, little-endian, the bytes after the header), body, CRC32 of
 * everything before it (4 bytes, little-endian). Data frames have type 0x12. A reply has type 0x18
 * and the body: package type (25 = acknowledge, 32 = content), result (17 = ok ...), content.
 * The status byte: bit 0 cover open, 1 paper out, 2 cutter error, 3 unfinished task, 4 overheated,
 * 5 print error, 6 cash drawer open.
 */
public class PackageCodec {
    public static final byte DATA_TYPE = 0x12;

    public static byte[] encodePackage(byte[] payload, int seq) {
        int len = payload.length + 4;
        byte[] frame = new byte[payload.length + 9];
        frame[0] = 0x1A;
        frame[1] = DATA_TYPE;
        frame[2] = (byte) seq;
        frame[3] = (byte) len;
        frame[4] = (byte) (len >> 8);
        System.arraycopy(payload, 0, frame, 5, payload.length);
        putCrc(frame, frame.length - 4);
        return frame;
    }

    /** The reply in a whole frame, or null when it is cut short, broken or not a reply. */
    public static ReceivePackageInfo decodePackage(byte[] frame, int seq) {
        if (frame == null || frame.length < 11 || frame[0] != 0x1A || frame[1] != 0x18) {
            return null;
        }
        int len = (frame[3] & 0xFF) | (frame[4] & 0xFF) << 8;
        if (len < 6 || frame.length < len + 5) {
            return null;
        }
        byte[] check = Arrays.copyOf(frame, len + 5);
        putCrc(check, len + 1);
        if (!Arrays.equals(check, Arrays.copyOf(frame, len + 5))) {
            return null;
        }
        ReceivePackageInfo info = new ReceivePackageInfo();
        info.packageType = frame[5] & 0xFF;
        info.result = frame[6] & 0xFF;
        info.contentData = len > 6 ? Arrays.copyOfRange(frame, 7, len + 1) : null;
        info.isConnect = true;
        if (info.contentData != null && info.packageType == 25) {
            int status = info.contentData[0];
            info.isCoverOpen = (status & 0x01) != 0;
            info.isPaperDeplenish = (status & 0x02) != 0;
            info.isKnifeError = (status & 0x04) != 0;
            info.isOtherError = (status & 0x30) != 0;
            info.isMoneyBoxOpen = (status & 0x40) != 0;
        }
        return info;
    }

    public static boolean containsPackage(List packages, ReceivePackageInfo info) {
        for (Object o : packages) {
            ReceivePackageInfo p = (ReceivePackageInfo) o;
            if (p.packageType == info.packageType && p.result == info.result && Arrays.equals(p.contentData, info.contentData)) {
                return true;
            }
        }
        return false;
    }

    public static PrinterStatus parseStatus(byte status) {
        PrinterStatus s = new PrinterStatus();
        s.coverOpen = (status & 0x01) != 0;
        s.paperOut = (status & 0x02) != 0;
        s.cutterError = (status & 0x04) != 0;
        s.hasUnfinishedTask = (status & 0x08) != 0;
        s.overheated = (status & 0x10) != 0;
        s.printError = (status & 0x20) != 0;
        return s;
    }

    private static void putCrc(byte[] frame, int at) {
        CRC32 crc = new CRC32();
        crc.update(frame, 0, at);
        long v = crc.getValue();
        for (int i = 0; i < 4; i++) {
            frame[at + i] = (byte) (v >> (8 * i));
        }
    }
}
