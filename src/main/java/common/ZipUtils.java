package common;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Byte buffer helpers of the printer ports: packets of a job, a slice of a read buffer. */
public class ZipUtils {
    /** The data in packets of at most size bytes, in order. */
    public static List<byte[]> split(byte[] data, int size) {
        List<byte[]> packets = new ArrayList<>();
        for (int off = 0; data != null && off < data.length; off += size) {
            packets.add(slice(data, off, Math.min(size, data.length - off)));
        }
        return packets;
    }

    public static byte[] toByteArray(Vector<Byte> data) {
        byte[] bytes = new byte[data == null ? 0 : data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        return bytes;
    }

    public static byte[] slice(byte[] data, int offset, int length) {
        byte[] part = new byte[length];
        System.arraycopy(data, offset, part, 0, length);
        return part;
    }
}
