package com.lanrenia.common.http.module;

/**
 * An error as the UI sees it: a code (the server's Result, the HTTP status, or one of
 * ExceptionUtil's negative codes) and a message fit to show to the user.
 */
public class RestError {

    private final int code;
    private final String msg;

    public RestError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
