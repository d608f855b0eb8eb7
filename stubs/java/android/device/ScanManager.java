package android.device;

/**
 * Stand-in for the Urovo scanner service of Urovo devices: the app opens and closes the scanner and
 * picks its output mode (0 = results as the broadcast android.intent.ACTION_DECODE_DATA with
 * extra barcode_string). A host has no scan engine, so no decode broadcast comes from here.
 */
public class ScanManager {
    private boolean open;
    private int outputMode;

    public boolean openScanner() {
        open = true;
        return true;
    }

    public boolean closeScanner() {
        open = false;
        return true;
    }

    public boolean switchOutputMode(int mode) {
        outputMode = mode;
        return open;
    }
}
