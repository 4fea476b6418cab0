package com.lanrenia.common.http.exception;

/**
 * The server answered Result -2: the login has expired.
 */
public class DeviceIdErrorException extends RuntimeException {

    private final int code;

    public DeviceIdErrorException(String msg, int code) {
        super(msg);
        this.code = code;
    }

    /**
     * The envelope's Result.
     */
    public int getCode() {
        return code;
    }
}
