package com.syterex.medicalapparatus.http.exception;

/**
 * A failed request as the presenters see it: the server's Result code (or a local code for
 * network and parse failures) and a message fit to show the user.
 */
public class ApiException extends Exception {

    private final int result;

    private final String msg;

    public ApiException(int result, String msg) {
        super(msg);
        this.result = result;
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
