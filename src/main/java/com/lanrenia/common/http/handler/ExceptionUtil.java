package com.lanrenia.common.http.handler;

import com.google.gson.JsonParseException;
import com.lanrenia.common.http.exception.DeviceIdErrorException;
import com.lanrenia.common.http.exception.MPMBizException;
import com.lanrenia.common.http.exception.MPMNumberFormatException;
import com.lanrenia.common.http.module.RestError;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failure of a request into a RestError for the UI.
 */
public class ExceptionUtil {

    /** A failure that is neither the server's answer nor a known transport error. */
    private static final int CODE_UNKNOWN = -1000;
    /** The network failed (no connection, timeout, ...). */
    private static final int CODE_NETWORK = -1001;
    /** The answer could not be parsed. */
    private static final int CODE_PARSE = -1002;

    /**
     * Server errors keep the envelope's Result as code (-2 for an expired login) and its Msg as
     * message; an HTTP error status becomes the code; other failures get the CODE_ constants.
     * A null throwable gives CODE_UNKNOWN. Never returns null.
     */
    public static RestError generateRestError(Throwable t) {
        if (t == null) {
            return new RestError(CODE_UNKNOWN, "未知错误");
        }
        if (t instanceof DeviceIdErrorException) {
            return new RestError(((DeviceIdErrorException) t).getCode(), t.getMessage());
        }
        if (t instanceof MPMBizException) {
            return new RestError(((MPMBizException) t).getCode(), t.getMessage());
        }
        if (t instanceof MPMNumberFormatException) {
            return new RestError(CODE_PARSE, t.getMessage());
        }
        // RxTransformErrorCallAdapterFactory keeps the original failure as the cause.
        Throwable cause = t.getCause();
        if (t instanceof HttpException || cause instanceof HttpException) {
            HttpException http = (HttpException) (t instanceof HttpException ? t : cause);
            return new RestError(http.code(), t == http ? "服务器异常(" + http.code() + ")" : t.getMessage());
        }
        if (t instanceof JsonParseException) {
            return new RestError(CODE_PARSE, t.getMessage());
        }
        if (t instanceof IOException) {
            return new RestError(CODE_NETWORK, t.getMessage());
        }
        return new RestError(CODE_UNKNOWN, t.getMessage() == null ? "未知错误" : t.getMessage());
    }
}
