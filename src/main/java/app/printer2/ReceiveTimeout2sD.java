/*
 * When the timer fires, logs a receivePackageInfo message, records 20529 in ErrorState and calls
 * PrinterCommand.setReceiving with false for the owning command.
 */
package app.printer2;

import java.util.TimerTask;

import errors.ErrorState;
import app.util.Logger;

public class ReceiveTimeout2sD extends TimerTask {
    public final PrinterCommand owner;

    public ReceiveTimeout2sD(PrinterCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("receivePackageInfo", "---------------2s循环结束(2)");
        ErrorState.set(20529);
        PrinterCommand.setReceiving(owner, false);
    }
}
