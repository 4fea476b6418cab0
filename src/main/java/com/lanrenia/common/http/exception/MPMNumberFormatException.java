package com.lanrenia.common.http.exception;

/**
 * The server answered a Result that is not an integer. Deliberately not a NumberFormatException.
 */
public class MPMNumberFormatException extends RuntimeException {

    private final String errCode;

    public MPMNumberFormatException(String msg, String errCode) {
        super(msg);
        this.errCode = errCode;
    }

    /**
     * The envelope's Result, as received.
     */
    public String getErrCode() {
        return errCode;
    }
}
