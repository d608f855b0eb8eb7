/*
 * Makes a fresh TCP socket on each open and hands its streams to the base class, which then reads
 * and writes through them; close shuts the streams and the socket.
 */
package connection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/** TCP link to a network printer; connects only in open(). */
public class SocketTransport extends Transport {
    private final String ip;
    private final int port;
    private Socket socket;

    public SocketTransport(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public synchronized boolean open() {
        // Closing first lets open reconnect without leaving the previous socket open.
        close();
        try {
            socket = new Socket();
            // Gives up after 5000 ms if the printer does not accept the connection.
            socket.connect(new InetSocketAddress(ip, port), 5000);
            input = socket.getInputStream();
            output = socket.getOutputStream();
            return true;
        } catch (IOException | RuntimeException e) {
            close();
            return false;
        }
    }

    @Override
    public synchronized boolean close() {
        boolean wasOpen = super.close();
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        return wasOpen;
    }
}
