package common;

import com.gprinter.utils.Command;

/** Reads a printer's status reply: the status byte of an ESC/TSC/CPCL reply, 0 for ZPL (which answered at all). */
public class ResponseParser {
    public static int parseStatus(byte[] reply, Command command) {
        if (reply == null || reply.length == 0) {
            return -1;
        }
        return command == Command.ZPL ? 0 : reply[0] & 0xFF;
    }
}
