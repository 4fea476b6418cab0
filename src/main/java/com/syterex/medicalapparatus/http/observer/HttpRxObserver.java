package com.syterex.medicalapparatus.http.observer;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.syterex.medicalapparatus.http.exception.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Observer for HttpRxObservable: onStart when subscribed, onSuccess per body, and every failure
 * turned into an ApiException whose message can be shown to the user.
 */
public abstract class HttpRxObserver<T> implements Observer<T> {

    /** Result code for a body that is not the expected JSON. */
    private static final int PARSE_ERROR = 1001;
    /** Result code for a failed or timed-out connection. */
    private static final int NETWORK_ERROR = 1002;
    /** Result code for anything else. */
    private static final int UNKNOWN_ERROR = 1003;

    private final String tag;

    public HttpRxObserver(String tag) {
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart(d);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.w(tag, "request failed", e);
        onError(toApiException(e));
    }

    @Override
    public void onComplete() {
    }

    private static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ApiException(code, "网络错误(" + code + ")");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络异常，请稍后重试");
        }
        if (e instanceof JSONException || e instanceof JsonParseException) {
            return new ApiException(PARSE_ERROR, "数据解析错误");
        }
        return new ApiException(UNKNOWN_ERROR, "未知错误");
    }

    protected abstract void onStart(Disposable d);

    protected abstract void onError(ApiException e);

    protected abstract void onSuccess(T t);
}
