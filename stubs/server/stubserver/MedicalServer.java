// Stand-in for the app's own server (which can't be had): an in-process HTTP server for tests and the start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's server on 127.0.0.1: POST "module/action", the request JSON AES-encrypted in the form
 * field "jsonstr" (form-urlencoded or multipart), the session in the "token" header. Every reply is
 * the envelope {"Result": 1 | 0 | -2, "Msg", "jsonData"}; an uploaded picture's URL serves its
 * bytes. Data lives in memory, loaded at start from seed.json (the JVM property "medical.seed",
 * default stubs/server/seed.json under the working directory). Each module registers its paths in
 * one table.
 */
public final class MedicalServer {

    /** One path's work; throws Refusal for a Result 0 or -2 answer. */
    interface Handler {
        Reply handle(Call call);
    }

    /** A successful answer: Msg and jsonData; or a web page (html) that a WebView of the app shows. */
    static final class Reply {
        final String msg;
        final Object data;
        String html;

        Reply(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }

        static Reply ok(Object data) {
            return new Reply("成功", data);
        }

        static Reply msg(String msg) {
            return new Reply(msg, null);
        }

        static Reply page(String html) {
            Reply reply = new Reply(null, null);
            reply.html = html;
            return reply;
        }
    }

    /** A refusal: Result 0 with a message for the user, or -2 when the login is missing or stale. */
    static final class Refusal extends RuntimeException {
        final int result;
        /** Sent without jsonData, so the app's HttpResponse readers get the Result instead of an error. */
        boolean bare;

        Refusal(String msg) {
            this(0, msg);
        }

        Refusal(int result, String msg) {
            super(msg);
            this.result = result;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final HttpServer http;
    private final Store store;
    private final Map<String, Handler> routes = new HashMap<>();

    private MedicalServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        store.baseUrl = baseUrl();
        UserModule.register(routes);
        CommonModule.register(routes);
        ProductModule.register(routes);
        NeedsModule.register(routes);
        MsgModule.register(routes);
        HomeModule.register(routes);
        ProfileModule.register(routes);
        NewsModule.register(routes);
        CompanyModule.register(routes);
        PublishModule.register(routes);
    }

    /** Starts on a free port. */
    public static MedicalServer start() {
        return start(0);
    }

    public static MedicalServer start(int port) {
        try {
            final MedicalServer server = new MedicalServer(
                    HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0), new Store(loadSeed()));
            server.http.createContext("/", exchange -> server.serve(exchange));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("server start failed", e);
        }
    }

    /** The seed: every .json file of the seed folder (property "medical.seed"), its sections merged. */
    private static Map<String, Object> loadSeed() throws IOException {
        Path folder = Paths.get(System.getProperty("medical.seed", "stubs/server/seed"));
        Map<String, Object> seed = new HashMap<>();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(folder, "*.json")) {
            for (Path file : files) {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
                seed.putAll(GSON.<Map<String, Object>>fromJson(text, new TypeToken<Map<String, Object>>() {}.getType()));
            }
        }
        return seed;
    }

    /** Back to the seed: drops everything stored since the start (tests begin from the seed). */
    public void reset() {
        try {
            Map<String, Object> seed = loadSeed();
            synchronized (store) {
                store.reset(seed);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:41234/", the value for the JVM property "medical.server". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastSms(phone);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** Starts the server (on the port given as the first argument, else a free one) and prints its base URL. */
    public static void main(String[] args) {
        MedicalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Medical server: " + server.baseUrl());
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                Map<String, Object> upload;
                synchronized (store) {
                    upload = store.find("uploads", "Path", baseUrl() + path); // an uploaded picture
                }
                if (upload != null) {
                    send(exchange, 200, "image/jpeg", (byte[]) upload.get("Bytes"));
                } else {
                    send(exchange, 404, "no such path: " + path);
                }
                return;
            }
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, Object> envelope = new LinkedHashMap<>();
            try {
                Map<String, String> form = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), form, files);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), form);
                }
                if (exchange.getRequestURI().getRawQuery() != null) {
                    parseForm(exchange.getRequestURI().getRawQuery(), form); // a page's parameters
                }
                Call call = new Call(store, exchange.getRequestHeaders().getFirst("token"), form, files);
                Reply reply;
                synchronized (store) {
                    reply = handler.handle(call);
                }
                if (reply.html != null) {
                    send(exchange, 200, "text/html; charset=utf-8", reply.html);
                    return;
                }
                envelope.put("Result", 1);
                envelope.put("Msg", reply.msg);
                envelope.put("jsonData", reply.data);
            } catch (Refusal r) {
                envelope.put("Result", r.result);
                envelope.put("Msg", r.getMessage());
                if (!r.bare) {
                    envelope.put("jsonData", null);
                }
            }
            send(exchange, 200, GSON.toJson(envelope));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8", text);
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String body, Map<String, String> form) throws UnsupportedEncodingException {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Text parts go to form, file parts (those with a filename) to files; bytes are kept as sent. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String[] parts = text.split("--" + java.util.regex.Pattern.quote(boundary.replace("\"", "")));
        for (String part : parts) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2)); // drops the closing CRLF
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                files.put(name.group(1), bytes);
            } else {
                form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
