package com.lanrenia.common.http;

import com.lanrenia.common.utils.JSONUtil;
import com.lanrenia.common.utils.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Collects OkHttp log lines into one buffer and writes them as a single debug entry once the
 * response ends.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private StringBuffer mMessage = new StringBuffer();

    @Override
    public void log(String message) {
        // A POST start line clears any leftover text, so the entry begins with the new request.
        if (message.startsWith("--> POST")) {
            mMessage.setLength(0);
        }
        // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            // Lines that look like a whole JSON object or array are unicode-decoded and
            // pretty-printed before they are buffered.
            message = JSONUtil.formatJson(JSONUtil.decodeUnicode(message));
        }
        mMessage.append(message.concat("\n"));
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            LogUtil.d(mMessage.toString());
            mMessage.setLength(0);
        }
    }
}
