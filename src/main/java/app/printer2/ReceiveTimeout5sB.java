/*
 * When the timer fires, logs a receivePackageInfo message, records 20514 in ErrorState and calls
 * PrinterCommand.setReceiving with false for the owning command.
 */
package app.printer2;

import java.util.TimerTask;

import errors.ErrorState;
import app.util.Logger;

public class ReceiveTimeout5sB extends TimerTask {
    public final PrinterCommand owner;

    public ReceiveTimeout5sB(PrinterCommand owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger.log("receivePackageInfo", "---------------5s循环结束(2)");
        ErrorState.set(20514);
        PrinterCommand.setReceiving(owner, false);
    }
}
