/*
 * Represents a request's state as one of a closed set of cases: idle, loading, success with data,
 * or failure carrying either a raw Throwable or a converted RestError.
 */
package com.peltafen.common.http

import com.lanrenia.common.http.handler.ExceptionUtil
import com.lanrenia.common.http.module.RestError

/**
 * Because T is covariant, the data-less cases typed RxResult<Nothing> fit any RxResult<T> without
 * casts.
 */
sealed class RxResult< out T> {
        data class Success<out T>(val data: T): RxResult<T>()
        object Idle: RxResult<Nothing>()
        object Loading: RxResult<Nothing>()
        data class Failure(val error: Throwable): RxResult<Nothing>()
        data class RxFailure(val restError: RestError): RxResult<Nothing>()

        companion object {
            fun <T> success(result: T): RxResult<T> = Success(result)
            fun <T: Any> idle(): RxResult<T> = Idle
            fun <T: Any> loading(): RxResult<T> = Loading
            fun <T: Any> failure(error: Throwable): RxResult<T> = Failure(error)
            /**
             * Unlike failure, this converts the throwable to a RestError through ExceptionUtil
             * before wrapping it.
             */
            fun <T: Any> rxfailure(restError: Throwable) : RxResult<T> = RxFailure(ExceptionUtil.generateRestError(restError))
       }

}
