/*
 * Base subscriber that asks for every item up front and hands errors to subclasses as a RestError
 * instead of a Throwable.
 */
package com.peltafen.common.http.subscriber

import com.lanrenia.common.http.handler.ExceptionUtil
import com.lanrenia.common.http.module.RestError

import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

abstract class ConvertSubscrber<T> : Subscriber<T> {
    /**
     * MAX_VALUE signals unbounded demand under Reactive Streams.
     */
    override fun onSubscribe(s: Subscription?) {
        // 请求全部数据，不做限流
        s?.request(Long.Companion.MAX_VALUE)
    }

    override fun onError(t: Throwable?) {
         onFailed(ExceptionUtil.generateRestError(t))
    }
    abstract fun onFailed(restError: RestError)
}
