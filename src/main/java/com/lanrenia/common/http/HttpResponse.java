/*
 * Models the server envelope, with a Result code, a Msg text and a payload, which Gson fills by
 * field name.
 */
package com.lanrenia.common.http;

import java.io.Serializable;

public class HttpResponse<T> implements Serializable {

    private boolean isSuccess;    // 请求是否成功的标记
    /**
     * Capitalised to match the JSON keys Result and Msg, because Gson maps fields by name.
     */
    private String Result;  // 响应状态码，需要自己根据实际字段更改
    private String Msg;  // 响应消息描述
    private String data;        // 响应数据
    public T jsonData;

    public boolean isSuccess() {
        // Success comes from Result being "1", not from the isSuccess field, so setSuccess does
        // not change what this returns.
        return "1".equals(Result);
    }

    public String getCode() {
        return Result;
    }

    public String getMessage() {
        return Msg;
    }


    public String getData() {
        // Null data is returned as an empty string.
        return data == null ? "" : data;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setCode(String code) {
        this.Result = code;
    }

    public void setMessage(String message) {
        this.Msg = message;
    }

    public void setData(String data) {
        this.data = data;
    }
}
