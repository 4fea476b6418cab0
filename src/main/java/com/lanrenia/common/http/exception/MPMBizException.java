package com.lanrenia.common.http.exception;

/**
 * The server answered a Result other than 1 (a business error); the message is the server's Msg.
 */
public class MPMBizException extends RuntimeException {

    private final int code;

    public MPMBizException(String msg, int code) {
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
