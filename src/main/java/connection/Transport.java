package connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A Dorvinix printer link over streams. read returns the bytes read, 0 when none came in a short
 * wait, -1 when the link is not open, -2 when it broke.
 */
public abstract class Transport {
    protected InputStream input;
    protected OutputStream output;

    public abstract boolean open();

    public synchronized boolean close() {
        boolean wasOpen = output != null;
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        } catch (IOException ignored) {
        }
        input = null;
        output = null;
        return wasOpen;
    }

    public boolean isConnected() {
        return output != null;
    }

    /** Writes all of data; returns its length, or -1 when not open, -2 when the write failed. */
    public int write(byte[] data) {
        OutputStream out = output;
        if (out == null) {
            return -1;
        }
        try {
            out.write(data);
            out.flush();
            return data.length;
        } catch (IOException e) {
            close();
            return -2;
        }
    }

    public int read(byte[] buffer, boolean wait) {
        InputStream in = input;
        if (in == null) {
            return -1;
        }
        try {
            if (in.available() > 0) {
                return in.read(buffer, 0, Math.min(buffer.length, in.available()));
            }
            if (wait) {
                Thread.sleep(20);
            }
            return 0;
        } catch (IOException e) {
            close();
            return -2;
        } catch (InterruptedException e) {
            return 0;
        }
    }
}
