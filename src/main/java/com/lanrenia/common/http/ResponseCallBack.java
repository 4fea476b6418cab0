/*
 * Callback contract for success, failure with a JSON body, and errors.
 */
package com.lanrenia.common.http;

import org.json.JSONObject;

public interface ResponseCallBack {

    void onSuccess(JSONObject jsonObject);

    void onFail(JSONObject jsonObject);

    void onError();
}
