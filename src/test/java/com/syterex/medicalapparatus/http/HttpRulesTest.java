/*
 * Tests the app's HTTP layer against a JDK HttpServer on a loopback port. The server answers every
 * path with the JSON in reply and records each request's token header. setUp rebuilds the app's
 * Retrofit with that base URL, so HQQXApi calls reach it. Each test sets reply before a call and
 * checks the results: how the Result/Msg/jsonData envelope is unwrapped, how failures map to
 * exception types, which defaults bad field values take, what the observer reports, that OkHttp
 * adds the token, download callbacks, and the dialog layout. The server is stopped after every
 * test.
 */
package com.syterex.medicalapparatus.http;

import android.os.Looper;

import com.lanrenia.common.downupload.DownLoadManager;
import com.lanrenia.common.downupload.OnDownloadListener;
import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.exception.DeviceIdErrorException;
import com.lanrenia.common.http.exception.MPMBizException;
import com.lanrenia.common.http.exception.MPMNumberFormatException;
import com.sun.net.httpserver.HttpServer;
import com.syterex.medicalapparatus.AppHost;
import com.syterex.medicalapparatus.HQQXApi;
import com.syterex.medicalapparatus.R;
import com.syterex.medicalapparatus.app.MyApplication;
import com.syterex.medicalapparatus.bean.RedPackageHead;
import com.syterex.medicalapparatus.bean.RedPacketOpenData;
import com.syterex.medicalapparatus.customview.MyDialog;
import com.syterex.medicalapparatus.http.exception.ApiException;
import com.syterex.medicalapparatus.http.observer.HttpRxObservable;
import com.syterex.medicalapparatus.http.observer.HttpRxObserver;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The HTTP rules every screen stands on, against a local server that answers what a test sets. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile String reply;
    /**
     * Appended on the server thread. Tests read it only after their request has returned.
     */
    private final List<String> tokens = new ArrayList<>();
    private HQQXApi api;

    @Before
    public void setUp() throws Exception {
        AppHost.server();
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A single context at "/" matches every path, so requests to /any and /file also get
        // reply.
        server.createContext("/", exchange -> {
            tokens.add(exchange.getRequestHeaders().getFirst("token"));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // Sends a fixed-length response sized to the UTF-8 bytes, not to the string length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // newBuilder keeps the app Retrofit's converters, call adapters and client and swaps only
        // the base URL. Retrofit requires that URL to end in "/".
        api = HQQXRest.getInstance().getRetrofit().newBuilder().baseUrl(local).build().create(HQQXApi.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Expects the call to fail and returns the RuntimeException that blockingFirst throws. If the
     * call succeeds instead, the test fails and names the body.
     */
    private Throwable failureOf(String body) {
        reply = body;
        try {
            api.getRedpacket("x").blockingFirst();
        } catch (RuntimeException e) {
            return e;
        }
        throw new AssertionError("no failure for " + body);
    }

    @Test
    public void envelopeUnwrapsAndMapsFailures() {
        // With Result 1, jsonData is unwrapped into the bean.
        reply = "{\"Result\":1,\"Msg\":\"成功\",\"jsonData\":{\"RealName\":\"张伟\",\"RedPacket\":\"8.8\"}}";
        RedPackageHead head = api.getRedpacket("x").blockingFirst();
        assertEquals("张伟", head.getRealName());
        assertEquals("8.8", head.getRedPacket());

        // Each case maps a failure to one exception type. Result 0 gives MPMBizException with Msg
        // as its message. Result -2 gives DeviceIdErrorException. A non-numeric Result gives
        // MPMNumberFormatException.
        Throwable refused = failureOf("{\"Result\":0,\"Msg\":\"红包已领完\",\"jsonData\":null}");
        assertTrue(refused instanceof MPMBizException);
        assertEquals("红包已领完", refused.getMessage());
        assertTrue(failureOf("{\"Result\":-2,\"Msg\":\"请重新登录\",\"jsonData\":null}") instanceof DeviceIdErrorException);
        assertTrue(failureOf("{\"Result\":\"x\",\"Msg\":\"\",\"jsonData\":null}") instanceof MPMNumberFormatException);
    }

    @Test
    public void defaultAdaptersReadBadValuesAsDefaults() {
        // The string "1" reads as true and an empty string as false.
        reply = "{\"Result\":1,\"Msg\":\"\",\"jsonData\":{\"IsShowOpen\":\"1\"}}";
        assertTrue(api.getRedpacket("x").blockingFirst().getIsShowOpen());
        reply = "{\"Result\":1,\"Msg\":\"\",\"jsonData\":{\"IsShowOpen\":\"\"}}";
        assertFalse(api.getRedpacket("x").blockingFirst().getIsShowOpen());
        // Both "" and "abc" read as 0 for int fields, and the number 0 reads as false.
        reply = "{\"Result\":1,\"Msg\":\"\",\"jsonData\":{\"TotalCount\":\"\",\"SurplusCount\":\"abc\",\"IsUnableOpen\":0}}";
        RedPacketOpenData data = api.getOpenRedPacketData("x").blockingFirst();
        assertEquals(0, data.getTotalCount());
        assertEquals(0, data.getSurplusCount());
        assertFalse(data.getIsUnableOpen());
    }

    @Test
    public void presenterPathHandsOverTextOrApiException() {
        assertEquals("成功", observe("{\"Result\":1,\"Msg\":\"成功\",\"jsonData\":\"\"}").success);
        Outcome refused = observe("{\"Result\":0,\"Msg\":\"验证码错误\",\"jsonData\":\"\"}");
        assertEquals(0, refused.error.getResult());
        assertEquals("验证码错误", refused.error.getMsg());
        assertEquals(-2, observe("{\"Result\":-2,\"Msg\":\"登录失效\",\"jsonData\":\"\"}").error.getResult());
        // A body that is not JSON still ends in onError, with a non-empty message.
        assertTrue(observe("not json").error.getMsg().length() > 0);
    }

    /**
     * Holds at most one callback's result. If both fields stay null, no callback arrived while
     * observe waited.
     */
    private static class Outcome {
        String success;
        ApiException error;
    }

    private Outcome observe(String body) {
        Outcome outcome = new Outcome();
        HttpRxObservable.getObservable(Observable.just(body)).subscribe(new HttpRxObserver<Object>("test") {
            @Override
            protected void onStart(Disposable d) {
            }

            @Override
            protected void onError(ApiException e) {
                outcome.error = e;
            }

            @Override
            protected void onSuccess(Object o) {
                // The regex replaces the whole text with the Msg value. For example,
                // {"Result":1,"Msg":"成功","jsonData":""} becomes 成功. Text without a Msg field comes
                // back unchanged.
                outcome.success = o.toString().replaceAll(".*\"Msg\":\"([^\"]*)\".*", "$1");
            }
        });
        // Polls up to 100 times, idling the main looper so callbacks posted there can run and
        // sleeping 10 ms between tries. That gives about one second, and polling stops as soon as
        // either field is set.
        for (int i = 0; i < 100 && outcome.success == null && outcome.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return outcome;
    }

    @Test
    public void everyRequestCarriesTheToken() throws Exception {
        // Sets the static token, then sends a plain request through the app's OkHttpClient, not
        // through Retrofit. The last recorded header therefore shows that the client itself adds
        // it.
        MyApplication.TOKEN = "token-42";
        reply = "{}";
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/any";
        // Closing the response releases its connection.
        HQQXRest.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).build()).execute().close();
        assertEquals("token-42", tokens.get(tokens.size() - 1));
    }

    /** Records one download's callbacks. */
    private static class Download implements OnDownloadListener {
        /**
         * Counted down on both success and failure, so await returns either way, and succeeded
         * tells which one happened.
         */
        final CountDownLatch over = new CountDownLatch(1);
        /**
         * volatile because the download callbacks run on another thread than the assertions.
         */
        volatile boolean progressed;
        volatile boolean succeeded;

        @Override
        public void onDownloading(long bytesRead, long contentLength, boolean done) {
            progressed = true;
        }

        @Override
        public void onDownloadSuccess() {
            succeeded = true;
            over.countDown();
        }

        @Override
        public void onDownloadFailed() {
            over.countDown();
        }
    }

    @Test
    public void eachDownloadReportsProgressToItsOwnListener() throws Exception {
        reply = "{\"file\":\"content\"}";
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
        DownLoadManager manager = new DownLoadManager();
        // Two downloads through one manager, each with a new listener. Both listeners must get
        // their own progress and completion callbacks.
        for (int i = 0; i < 2; i++) {
            Download download = new Download();
            manager.download(url, File.createTempFile("download", ".json").getPath(), download);
            assertTrue(download.over.await(10, TimeUnit.SECONDS));
            assertTrue(download.succeeded && download.progressed);
        }
    }

    @Test
    public void dialogOpensWithItsLayout() {
        // A bare Activity is built and set up only to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyDialog dialog = new MyDialog(activity).setMessageText("确定删除吗？").show(activity);
        // Reference equality checks that show returned the very dialog Robolectric recorded as the
        // latest.
        assertTrue(ShadowDialog.getLatestDialog() == dialog && dialog.isShowing());
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.mydialog_msg_tv)).getText().toString());
    }
}
