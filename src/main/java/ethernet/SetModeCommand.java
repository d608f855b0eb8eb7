package ethernet;

import command.Command2;

/** Configuration port command for the printer with the given MAC (see UdpCommand): "SETMODE". */
public class SetModeCommand extends Command2 {
    private final String mac;
    private final boolean dhcp;

    public SetModeCommand(String mac, boolean dhcp) {
        this.mac = mac;
        this.dhcp = dhcp;
    }

    @Override
    public byte[] toBytes() {
        return UdpCommand.line("SETMODE " + mac + (dhcp ? " DHCP" : " STATIC"));
    }
}
