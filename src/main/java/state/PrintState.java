package state;

/** True from the moment a print job is handed over until the printer service has sent it or failed. */
public class PrintState {
    public static volatile boolean isTransferring;
}
