/*
 * When the timer fires, logs a receivePackageInfo message, records 20545 in ErrorState and calls
 * PrinterCommand.setReceiving with false for the owning command.
 */
package app.printer2;

import java.util.TimerTask;

import errors.ErrorState;
import app.util.Logger;

public class ReceiveTimeout1sC extends TimerTask {
    public final PrinterCommand owner;

    public ReceiveTimeout1sC(PrinterCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("receivePackageInfo", "---------------1s循环结束(2)");
        ErrorState.set(20545);
        PrinterCommand.setReceiving(owner, false);
    }
}
