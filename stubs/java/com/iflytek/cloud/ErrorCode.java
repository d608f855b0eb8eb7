// Stand-in for iFlytek MSC's ErrorCode (not served): result codes of the speech engine.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was heard / no speech could be recognised. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
