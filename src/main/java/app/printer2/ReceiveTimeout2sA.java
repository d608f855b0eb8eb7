/*
 * When the timer fires, logs a receivePackageInfo message, records 20515 in ErrorState and calls
 * PrinterCommand.setReceiving with false for the owning command.
 */
package app.printer2;

import java.util.TimerTask;

import errors.ErrorState;
import app.util.Logger;

public class ReceiveTimeout2sA extends TimerTask {
    public final PrinterCommand owner;

    public ReceiveTimeout2sA(PrinterCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("receivePackageInfo", "---------------2s循环结束(3)");
        ErrorState.set(20515);
        PrinterCommand.setReceiving(owner, false);
    }
}
