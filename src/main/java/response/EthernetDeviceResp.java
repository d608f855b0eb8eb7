package response;

/**
 * A network printer's address settings as its configuration port reports them: one reply line
 * "MAC DHCP(0|1) IP GATEWAY NETMASK".
 */
public class EthernetDeviceResp {
    private final String mac;
    private final boolean dhcp;
    private final String ip;
    private final String gateway;
    private final String netmask;

    public EthernetDeviceResp(String mac, boolean dhcp, String ip, String gateway, String netmask) {
        this.mac = mac;
        this.dhcp = dhcp;
        this.ip = ip;
        this.gateway = gateway;
        this.netmask = netmask;
    }

    /** The settings in a reply line, or null when the line is not one. */
    public static EthernetDeviceResp parse(String line) {
        String[] f = line.trim().split("\\s+");
        return f.length == 5 ? new EthernetDeviceResp(f[0], "1".equals(f[1]), f[2], f[3], f[4]) : null;
    }

    public String getMac() {
        return mac;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public String getIp() {
        return ip;
    }

    public String getGateway() {
        return gateway;
    }

    public String getNetmask() {
        return netmask;
    }
}
