package ethernet;

import command.Command2;

/** Configuration port command for the printer with the given MAC (see UdpCommand): "SETGW". */
public class SetGatewayCommand extends Command2 {
    private final String mac;
    private final String gateway;

    public SetGatewayCommand(String mac, String gateway) {
        this.mac = mac;
        this.gateway = gateway;
    }

    @Override
    public byte[] toBytes() {
        return UdpCommand.line("SETGW " + mac + " " + gateway);
    }
}
