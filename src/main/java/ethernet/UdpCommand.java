package ethernet;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import command.Command2;
import response.EthernetDeviceResp;

/**
 * The configuration port's text commands (ASCII lines, broadcast over UDP); this one searches:
 * every printer answers with its settings line (see EthernetDeviceResp), each reported to the
 * listener; null tells that no printer answered.
 */
public class UdpCommand extends Command2 {
    private ResponseListener listener;

    @Override
    public byte[] toBytes() {
        return line("SEARCH");
    }

    public void setResponseListener(ResponseListener listener) {
        this.listener = listener;
    }

    public ResponseListener getResponseListener() {
        return listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object handleResponse(long code, byte[] data) {
        List<EthernetDeviceResp> devices = new ArrayList<>();
        if (code == 1 && data != null) {
            for (String l : new String(data, StandardCharsets.US_ASCII).split("\r?\n")) {
                EthernetDeviceResp resp = EthernetDeviceResp.parse(l);
                if (resp != null) {
                    devices.add(resp);
                }
            }
        }
        if (listener != null) {
            if (devices.isEmpty()) {
                listener.onResponse(null);
            }
            for (EthernetDeviceResp resp : devices) {
                listener.onResponse(resp);
            }
        }
        return devices;
    }

    static byte[] line(String text) {
        return (text + "\r\n").getBytes(StandardCharsets.US_ASCII);
    }
}
