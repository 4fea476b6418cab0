package com.lanrenia.common.http;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit call adapter for service methods returning {@code Flowable<T>}: each subscription
 * runs the call on the given scheduler and emits the converted body once.
 * <p>
 * Transport and parsing failures are replaced by exceptions whose getMessage() can be shown to
 * the user as it is (the screens toast it); the original failure is kept as the cause. Network
 * failures become IOException, HTTP error statuses IOException, parsing failures
 * JsonParseException. Anything else, in particular the business exceptions that
 * GateWayErrorCenter throws while the body is converted, passes through unchanged.
 */
public final class RxTransformErrorCallAdapterFactory extends CallAdapter.Factory {

    private final Scheduler scheduler;

    private RxTransformErrorCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxTransformErrorCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxTransformErrorCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Flowable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Flowable return type must be parameterized as Flowable<Foo>");
        }
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new FlowableAdapter<>(bodyType, scheduler);
    }

    private static final class FlowableAdapter<R> implements CallAdapter<R, Flowable<R>> {

        private final Type bodyType;
        private final Scheduler scheduler;

        FlowableAdapter(Type bodyType, Scheduler scheduler) {
            this.bodyType = bodyType;
            this.scheduler = scheduler;
        }

        @Override
        public Type responseType() {
            return bodyType;
        }

        @Override
        public Flowable<R> adapt(Call<R> call) {
            Flowable<R> flowable = Flowable.create(emitter -> {
                // A Call runs once, so every subscription gets its own copy.
                Call<R> own = call.clone();
                emitter.setCancellable(own::cancel);
                Response<R> response;
                try {
                    response = own.execute();
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    // tryOnError: after a dispose the failure (often the cancel itself) is dropped.
                    emitter.tryOnError(translate(t));
                    return;
                }
                if (!response.isSuccessful()) {
                    emitter.tryOnError(translate(new HttpException(response)));
                    return;
                }
                R body = response.body();
                if (body == null) {
                    emitter.tryOnError(new JsonParseException("服务器返回数据为空"));
                    return;
                }
                emitter.onNext(body);
                emitter.onComplete();
            }, BackpressureStrategy.BUFFER);
            return flowable.subscribeOn(scheduler);
        }
    }

    /**
     * Replaces transport, HTTP and parsing failures by ones with a readable message.
     */
    static Throwable translate(Throwable t) {
        if (t instanceof HttpException) {
            return new IOException("服务器异常(" + ((HttpException) t).code() + ")，请稍后重试", t);
        }
        if (t instanceof JsonParseException || t instanceof MalformedJsonException
                // Gson reports a value of the wrong JSON type (e.g. an object where a string is
                // expected) with IllegalStateException when a converter reads the stream.
                || t instanceof IllegalStateException) {
            return new JsonParseException("数据解析失败", t);
        }
        if (t instanceof SocketTimeoutException) {
            return new IOException("网络连接超时，请稍后重试", t);
        }
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return new IOException("网络连接失败，请检查网络", t);
        }
        if (t instanceof IOException) {
            return new IOException("网络异常，请稍后重试", t);
        }
        return t;
    }
}
