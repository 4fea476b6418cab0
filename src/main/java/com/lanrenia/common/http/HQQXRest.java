/*
 * Holds one process-wide OkHttp client and Retrofit instance for API calls, and builds separate
 * clients for downloads. The singleton is built lazily on the first getInstance call. Its
 * constructor reads the base URL, the release flag and extra interceptors from the HQYYNetWork
 * configuration, so that configuration must be ready first. Responses are decoded by a Gson set up
 * with ItemTypeAdapterFactory, which checks and unwraps the server envelope before the target type
 * is filled. Services come from create, which delegates to the shared Retrofit.
 */
package com.lanrenia.common.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrenia.common.downupload.OnDownloadListener;
import com.lanrenia.common.downupload.ProgressResponseBody;
import com.lanrenia.common.http.gsonConvert.BooleanDefault0Adapter;
import com.lanrenia.common.http.gsonConvert.DoubleDefault0Adapter;
import com.lanrenia.common.http.gsonConvert.IntegerDefaultto0Adapter;
import com.lanrenia.common.http.module.INetExternalParams;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HQQXRest {

    private static final int CONNECT_TIMEOUT = 15;
    /**
     * 读写超时
     */
    private static final int READ_TIMEOUT = 15;
    private static final int WRITE_TIMEOUT = 15;
    private final OkHttpClient mOkHttpClient;
    private final Retrofit mRetrofit;
    /**
     * The volatile field and the second null check inside the lock make sure only one instance is
     * built when several threads race on first use.
     */
    private static volatile HQQXRest HQQXRest;

    public static HQQXRest getInstance() {
        if (HQQXRest == null) {
            synchronized (HQQXRest.class) {
                if (HQQXRest == null) {
                    HQQXRest = new HQQXRest();
                }
            }
        }
        return HQQXRest;
    }

    private HQQXRest() {
        OkHttpClient.Builder builder = generateDefaultOkHttpBuilder();
        INetExternalParams params = HQYYNetWork.get().externalParams();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs headers and full bodies, and HttpLogger gathers them per exchange.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addNetworkInterceptor(interceptor);
        // Application interceptors run once per call, outside redirects and retries, while network
        // interceptors wrap each actual network request.
        for (Interceptor interceptor1 : HQYYNetWork.get().interceptors()) {
            builder.addInterceptor(interceptor1);
        }
        for (Interceptor interceptor1 : HQYYNetWork.get().networkInterceptors()) {
            builder.addNetworkInterceptor(interceptor1);
        }
        builder.proxy(getProxy(params));
        mOkHttpClient = builder.build();

        // Lenient parsing accepts loosely formed JSON. The custom adapters are registered for both
        // the boxed and the primitive types, so fields of either form use them.
        Gson gson = new GsonBuilder().setLenient()
                .registerTypeAdapterFactory(new ItemTypeAdapterFactory())
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Boolean.class, new BooleanDefault0Adapter())
                .registerTypeAdapter(boolean.class, new BooleanDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Integer.class, new IntegerDefaultto0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefaultto0Adapter())
                .create();
        // validateEagerly makes create check every method of a service interface at once, so a bad
        // annotation fails when the service is created rather than on its first call.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(params.baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxTransformErrorCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(mOkHttpClient)
                .validateEagerly(true)
                .build();
    }

    /**
     * Null lets OkHttp fall back to the system proxy selector, so non-release builds go through a
     * device proxy, while release builds use NO_PROXY and connect directly.
     */
    private Proxy getProxy(INetExternalParams params) {
        if (!params.isRelease()) {
            return null;
        } else {
            return Proxy.NO_PROXY;
        }
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }

    private static OkHttpClient.Builder generateDefaultOkHttpBuilder() {
        return new OkHttpClient.Builder()
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
    }

    public OkHttpClient getDownLoadHttpClient(OnDownloadListener onDownloadListener) {
        // Built from a fresh builder, so this client has the same 15-second timeouts but none of
        // the shared client's logging, configured interceptors or proxy. Each call creates a new
        // client.
        OkHttpClient extralHttpClient = generateDefaultOkHttpBuilder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                // Replaces the response body with a ProgressResponseBody built around the original
                // body and the given listener.
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), onDownloadListener))
                        .build();
            }
        }).build();
        return extralHttpClient;
    }
}
