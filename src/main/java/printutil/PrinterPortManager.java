package printutil;

import app.printer.PrinterManager;

/** Closes the printer ports the preview screen opened. */
public class PrinterPortManager {
    private static final PrinterPortManager INSTANCE = new PrinterPortManager();

    public static PrinterPortManager getInstance() {
        return INSTANCE;
    }

    public void closeAll() {
        PrinterManager.disconnect();
    }
}
