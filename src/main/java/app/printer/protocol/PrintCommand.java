/*
 * Mutable holder for an integer command code with optional text and flags; shorter constructors
 * leave text null and flags zero.
 */
package app.printer.protocol;

public class PrintCommand {

    public String text;

    public int flags;

    public int code;

    public PrintCommand(int code) {
        this.code = code;
    }

    public PrintCommand(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public PrintCommand(int code, String text, int flags) {
        this.code = code;
        this.text = text;
        this.flags = flags;
    }
}
