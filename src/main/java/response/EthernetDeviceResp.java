package response;

/** A network printer's address settings as its configuration port reports them. */
public class EthernetDeviceResp {
}
