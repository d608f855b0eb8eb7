/*
 * When the timer fires, logs a receivePackageInfo message, records 1283 in ErrorState and calls
 * PrinterCommand.setReceiving with false for the owning command.
 */
package app.printer2;

import java.util.TimerTask;

import errors.ErrorState;
import app.util.Logger;

public class ReceiveTimeout2sB extends TimerTask {
    public final PrinterCommand owner;

    public ReceiveTimeout2sB(PrinterCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("receivePackageInfo", "---------------2s循环结束(1)");
        ErrorState.set(1283);
        PrinterCommand.setReceiving(owner, false);
    }
}
