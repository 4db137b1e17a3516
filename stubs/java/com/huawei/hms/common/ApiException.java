// Stands in for Huawei HMS's ApiException: a failed HMS call and its status code.
package com.huawei.hms.common;

public class ApiException extends Exception {

    /** HMS Core is not on this device (the stand-in's answer to every call). */
    public static final int HMS_CORE_NOT_AVAILABLE = 907135000;

    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
