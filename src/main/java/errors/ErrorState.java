package errors;

import protocol.ErrorReporter;

/** Sets the Dorvinix printer library's last error code. */
public class ErrorState {
    public static void set(int code) {
        ErrorReporter.setErrorCode(code);
    }
}
