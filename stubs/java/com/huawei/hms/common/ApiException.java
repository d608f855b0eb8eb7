package com.huawei.hms.common;

/** Stand-in for the Huawei HMS API error. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
