// Stand-in for the Xiaomi discovery server's /api/v2/realip (which can't be had): an in-process JDK HTTP server that answers with the caller's address.
package com.xiaomi.metoknlp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class RealIpServer {

    /** Starts on a free port of 127.0.0.1 and returns its base URL, for the setting metoknlp.server. */
    public static String start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // The body is the address the request came from, as plain text.
            http.createContext("/api/v2/realip", exchange -> {
                byte[] body = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            http.start();
            return "http://127.0.0.1:" + http.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("real-IP server start failed", e);
        }
    }
}
