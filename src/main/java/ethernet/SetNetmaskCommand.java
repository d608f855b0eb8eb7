package ethernet;

import command.Command2;

/** Configuration port command for the printer with the given MAC (see UdpCommand): "SETMASK". */
public class SetNetmaskCommand extends Command2 {
    private final String mac;
    private final String netmask;

    public SetNetmaskCommand(String mac, String netmask) {
        this.mac = mac;
        this.netmask = netmask;
    }

    @Override
    public byte[] toBytes() {
        return UdpCommand.line("SETMASK " + mac + " " + netmask);
    }
}
