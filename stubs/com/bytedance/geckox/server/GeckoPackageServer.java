// Stand-in for the Gecko package server (CDN): a loopback HTTP server that serves channel packages
// from a folder on this machine, laid out as <root>/<accessKey>/<channel>/<version>.zip, with an
// optional <root>/<accessKey>/<channel>/groups (one group name a line). Downloads honour "Range: bytes=N-".
// POST /gecko/server/v3/package answers, for each requested access key, the newest package of each
// target channel (or of each channel in the group, or of every channel) that is newer than the
// version the client says it has; GET /download/<accessKey>/<channel>/<version>.zip serves the file.
package com.bytedance.geckox.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GeckoPackageServer {
    private final File root;
    private final HttpServer server;

    public GeckoPackageServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/gecko/server/v3/package", this::check);
        server.createContext("/download/", this::download);
        server.start();
    }

    /** The host setting that points clients at this server. */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void check(HttpExchange exchange) throws IOException {
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(exchange, 400, ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject packages = new JsonObject();
        JsonObject local = request.has("local") ? request.getAsJsonObject("local") : new JsonObject();
        for (Map.Entry<String, JsonElement> deployment : request.getAsJsonObject("deployments").entrySet()) {
            String accessKey = deployment.getKey();
            JsonObject target = deployment.getValue().getAsJsonObject();
            String group = target.has("group_name") ? target.get("group_name").getAsString() : null;
            JsonObject localVersions = local.has(accessKey) ? local.getAsJsonObject(accessKey) : new JsonObject();
            JsonArray list = new JsonArray();
            for (String channel : channels(accessKey, target.getAsJsonArray("target_channels"), group)) {
                long newest = newestVersion(accessKey, channel);
                long have = localVersions.has(channel) ? localVersions.get(channel).getAsLong() : -1;
                if (newest < 0 || newest <= have) continue;
                JsonObject item = new JsonObject();
                item.addProperty("channel", channel);
                item.addProperty("version", newest);
                item.addProperty("url", "/download/" + accessKey + "/" + channel + "/" + newest + ".zip");
                item.addProperty("size", new File(new File(new File(root, accessKey), channel), newest + ".zip").length());
                JsonArray groups = new JsonArray();
                for (String g : groups(accessKey, channel)) groups.add(g);
                item.add("groups", groups);
                list.add(item);
            }
            packages.add(accessKey, list);
        }
        JsonObject data = new JsonObject();
        data.add("packages", packages);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.add("data", data);
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<String> channels(String accessKey, JsonArray targets, String group) throws IOException {
        List<String> result = new ArrayList<>();
        if (targets != null && targets.size() > 0) {
            for (JsonElement t : targets) result.add(t.getAsString());
            return result;
        }
        File[] dirs = new File(root, accessKey).listFiles(File::isDirectory);
        if (dirs == null) return result;
        for (File dir : dirs) {
            if (group == null || groups(accessKey, dir.getName()).contains(group)) result.add(dir.getName());
        }
        return result;
    }

    private List<String> groups(String accessKey, String channel) throws IOException {
        File file = new File(new File(new File(root, accessKey), channel), "groups");
        List<String> result = new ArrayList<>();
        if (!file.isFile()) return result;
        for (String line : Files.readAllLines(file.toPath())) if (!line.trim().isEmpty()) result.add(line.trim());
        return result;
    }

    private long newestVersion(String accessKey, String channel) {
        File[] zips = new File(new File(root, accessKey), channel).listFiles((d, name) -> name.matches("\\d{1,18}\\.zip"));
        long newest = -1;
        if (zips != null) for (File zip : zips) newest = Math.max(newest, Long.parseLong(zip.getName().replace(".zip", "")));
        return newest;
    }

    private void download(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/download/".length());
        File file = new File(root, path);
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, new byte[0]);
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-")) {
            int from = (int) Math.min(bytes.length, Long.parseLong(range.substring(6, range.length() - 1)));
            byte[] rest = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            send(exchange, 206, rest);
            return;
        }
        send(exchange, 200, bytes);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body.length > 0) out.write(body);
        }
    }
}
