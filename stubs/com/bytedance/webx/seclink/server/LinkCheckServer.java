// Stand-in for the link-check server that SecLink asks: a loopback HTTP server that answers
// POST <root>check {"url": ...} with {"safe": true} only when the url's host is on its allow-list
// (a listed host or a subdomain of one) and uses http or https.
package com.bytedance.webx.seclink.server;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LinkCheckServer {
    private final HttpServer server;
    private final List<String> allowList = new CopyOnWriteArrayList<>();

    public LinkCheckServer(List<String> allowedHosts) throws IOException {
        allowList.addAll(allowedHosts);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/link/check", exchange -> {
            byte[] answer;
            int status = 200;
            try {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                answer = new JSONObject().put("safe", isAllowed(new JSONObject(body).getString("url"))).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
                answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    /** The root that SecLink's host setting takes, ending in "/link/". */
    public String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/link/";
    }

    boolean isAllowed(String url) {
        URI uri;
        try {
            uri = URI.create(url);
        } catch (IllegalArgumentException e) {
            return false;
        }
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase(Locale.ROOT);
        String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
        if (!scheme.equals("http") && !scheme.equals("https")) return false;
        for (String allowed : allowList) {
            String a = allowed.toLowerCase(Locale.ROOT);
            if (host.equals(a) || host.endsWith("." + a)) return true;
        }
        return false;
    }

    public void stop() {
        server.stop(0);
    }
}
