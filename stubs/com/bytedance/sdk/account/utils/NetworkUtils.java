// Stand-in for the passport (account) SDK: the SDK's HTTP call for the ticket-guard network.
package com.bytedance.sdk.account.utils;

import com.ss.android.TTHeader;
import com.ss.android.TTResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class NetworkUtils {
    private NetworkUtils() {}

    /** Sends the request (method 0 GET, else a form POST) and returns the reply, or null when it fails. */
    public static TTResponse executeRequest(int method, String url, Map<String, String> params, List<TTHeader> headers) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            String target = method == 0 && form.length() > 0 ? url + (url.contains("?") ? "&" : "?") + form : url;
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            try {
                for (TTHeader header : headers) {
                    connection.setRequestProperty(header.getName(), header.getValue());
                }
                if (method != 0) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while (in != null && (read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                List<TTHeader> replyHeaders = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    if (entry.getKey() != null) {
                        for (String value : entry.getValue()) {
                            replyHeaders.add(new TTHeader(entry.getKey(), value));
                        }
                    }
                }
                return new TTResponse(target, status, replyHeaders, body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
