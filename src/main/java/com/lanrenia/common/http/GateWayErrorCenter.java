/*
 * Checks a decoded response envelope and turns a non-success Result into a typed exception, which
 * stops Gson parsing.
 */
package com.lanrenia.common.http;

import com.google.gson.JsonObject;
import com.lanrenia.common.http.exception.DeviceIdErrorException;
import com.lanrenia.common.http.exception.MPMBizException;
import com.lanrenia.common.http.exception.MPMNumberFormatException;

public class GateWayErrorCenter {

    private static final int HTTP_STATE_OK = 1; // 请求成功的状态码
    private static final int HTTP_STATE_LOGIN = -2; // 登录失效

    /**
     * 如果状态异常，则抛出异常
     *
     * @param jsonObject
     */
    public static void throwExceptionWhenNotSuccess(JsonObject jsonObject) {
        // Result is compared as text against "1", and a missing Result throws nothing. For
        // example, "-2" gives DeviceIdErrorException, "0" gives MPMBizException, and "abc" fails
        // to parse and gives MPMNumberFormatException carrying the raw text.
        if (jsonObject.has("Result") && !String.valueOf(HTTP_STATE_OK).equals(jsonObject.get("Result").getAsString())) {
            String msg = jsonObject.has("Msg") ? jsonObject.get("Msg").getAsString() : "";
            final String errCode = jsonObject.has("Result") ? jsonObject.get("Result").getAsString() : "";
            try {
                int code = Integer.parseInt(errCode);
                if (HTTP_STATE_LOGIN == code) {
                    throw new DeviceIdErrorException(msg, code);
                }
                throw new MPMBizException(msg, code);
            } catch (NumberFormatException e) {
                throw new MPMNumberFormatException(msg, errCode);
            }
        }
    }
}
