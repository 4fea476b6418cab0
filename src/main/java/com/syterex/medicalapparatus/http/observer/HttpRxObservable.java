package com.syterex.medicalapparatus.http.observer;

import com.syterex.medicalapparatus.http.exception.ApiException;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Wraps an ApiUtils call: runs it on the io scheduler, checks the envelope
 * {"Result", "Msg", "jsonData"} and delivers on the main thread.
 */
public class HttpRxObservable {

    private HttpRxObservable() {
    }

    /**
     * Not tied to any lifecycle.
     */
    public static Observable<Object> getObservable(Observable<?> apiCall) {
        return getObservable(apiCall, null);
    }

    /**
     * Disposed when the given activity is destroyed; a null lifecycle means no binding.
     */
    public static Observable<Object> getObservable(Observable<?> apiCall, LifecycleProvider<ActivityEvent> lifecycle) {
        Observable<Object> observable = apiCall
                .subscribeOn(Schedulers.io())
                .map(CHECK_RESULT)
                .observeOn(AndroidSchedulers.mainThread());
        if (lifecycle != null) {
            observable = observable.compose(lifecycle.<Object>bindUntilEvent(ActivityEvent.DESTROY));
        }
        return observable;
    }

    /**
     * Emits the body text unchanged when Result is 1; otherwise fails with ApiException(Result, Msg).
     */
    private static final Function<Object, Object> CHECK_RESULT = new Function<Object, Object>() {
        @Override
        public Object apply(Object body) throws Exception {
            String text = body.toString();
            JSONObject json = new JSONObject(text);
            int result = json.getInt("Result");
            if (result != 1) {
                throw new ApiException(result, json.optString("Msg"));
            }
            return text;
        }
    };
}
