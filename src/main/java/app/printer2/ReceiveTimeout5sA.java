/*
 * When the timer fires, logs a receivePackageInfo message, records 20513 in ErrorState and calls
 * PrinterCommand.setReceiving with false for the owning command.
 */
package app.printer2;

import java.util.TimerTask;

import errors.ErrorState;
import app.util.Logger;

public class ReceiveTimeout5sA extends TimerTask {
    public final PrinterCommand owner;

    public ReceiveTimeout5sA(PrinterCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("receivePackageInfo", "---------------5s循环结束(1)");
        ErrorState.set(20513);
        PrinterCommand.setReceiving(owner, false);
    }
}
