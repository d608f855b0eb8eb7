package ethernet;

import command.Command2;

/** Configuration port command for the printer with the given MAC (see UdpCommand): "SETIP". */
public class SetIpCommand extends Command2 {
    private final String mac;
    private final String ip;

    public SetIpCommand(String mac, String ip) {
        this.mac = mac;
        this.ip = ip;
    }

    @Override
    public byte[] toBytes() {
        return UdpCommand.line("SETIP " + mac + " " + ip);
    }
}
