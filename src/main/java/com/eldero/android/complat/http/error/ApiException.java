/*
 * Carries the numeric code and text that ExceptionHandler derives from a failure; it is a plain
 * value, not a Throwable.
 */
package com.eldero.android.complat.http.error;

/**
 * 统一接  错误码 +错误信息 封装体
 */

public class ApiException {

    private int    code;
    private String message;

    public ApiException(int code, String message) {
        this.code = code;
        this.message = message;
    }
    public int getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
}
