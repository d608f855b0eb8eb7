package ethernet;

import command.Command2;

/** Configuration port command (see UdpCommand): the printer with the MAC answers with its settings line. */
public class GetMacCommand extends Command2 {
    private final String mac;

    public GetMacCommand(String mac) {
        this.mac = mac;
    }

    @Override
    public byte[] toBytes() {
        return UdpCommand.line("GETMAC " + mac);
    }
}
