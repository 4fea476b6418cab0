/*
 * Provides a Flowable transformer that subscribes on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.lanrenia.common.http;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> FlowableTransformer<T, T> compose() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
