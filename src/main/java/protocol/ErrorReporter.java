/*
 * Keeps the last error code and message in volatile static fields, so any thread sees the latest
 * write. The code and the message are set separately.
 */
package protocol;

/** The Dorvinix printer library's last error: a code (0xFFFF = none) and its message. */
public class ErrorReporter {
    private static volatile int errorCode = 0xFFFF;
    private static volatile String errorMessage = "";

    public static void setErrorCode(int code) {
        errorCode = code;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static int getLastError() {
        return errorCode;
    }

    public static void setErrorMessage(String message) {
        errorMessage = message;
    }

    public static String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets only the message; the code keeps its previous value.
     */
    public static void report(String message) {
        errorMessage = message;
    }
}
