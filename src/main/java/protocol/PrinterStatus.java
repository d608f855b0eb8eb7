package protocol;

/** A Dorvinix printer's status byte, bit by bit (see PackageCodec.parseStatus). */
public class PrinterStatus {
    public boolean coverOpen;
    public boolean paperOut;
    public boolean cutterError;
    public boolean hasUnfinishedTask;
    public boolean overheated;
    public boolean printError;
}
