/*
 * When the timer fires, logs a receivePackageInfo message, records 1284 in ErrorState and calls
 * PrinterCommand.setReceiving with false for the owning command.
 */
package app.printer2;

import java.util.TimerTask;

import errors.ErrorState;
import app.util.Logger;

public class ReceiveTimeout1sA extends TimerTask {
    public final PrinterCommand owner;

    public ReceiveTimeout1sA(PrinterCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("receivePackageInfo", "---------------1s循环结束(0)");
        ErrorState.set(1284);
        PrinterCommand.setReceiving(owner, false);
    }
}
