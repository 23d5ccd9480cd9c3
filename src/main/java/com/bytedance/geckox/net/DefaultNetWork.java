/*
 * Implements the network calls over HttpURLConnection. doPost sends a JSON body and get fetches a
 * page, each returning a Response; download and downloadRange stream a file into a
 * BufferOutputStream, either whole or from an offset. doPost and get turn I/O failures into a
 * Response with code -1 and the exception message. download throws IOException, while
 * downloadRange wraps it in UncheckedIOException. The streams are closed after reading, but no
 * connection is disconnected explicitly.
 */
package com.bytedance.geckox.net;

import com.bytedance.geckox.buffer.stream.BufferOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The HTTP stack that clients use unless the config hands in another; it resumes downloads with
 * range requests.
 */
public class DefaultNetWork implements IExtendNetWork {
    @Override
    public Response doPost(String netReqMsgBody, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(netReqMsgBody.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // For codes of 400 and up the body is on the error stream, because getInputStream
            // throws for them; a null error stream gives an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            return new Response(code, body);
        } catch (IOException e) {
            // A failure such as a refused connection becomes code -1, outside the HTTP range, with
            // the exception message, or the text null when there is no message.
            return new Response(-1, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void download(String downloadUrl, long buffSize, BufferOutputStream bos) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        // Only 200 is accepted, so a 206 partial-content answer also fails here.
        if (connection.getResponseCode() != 200) {
            throw new IOException("download " + downloadUrl + " failed: " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            // The read buffer is buffSize clamped to 4096..65536 bytes: 1000 gives 4096 and
            // 1,000,000 gives 65536. The clamp also keeps the int cast from overflowing.
            byte[] buffer = new byte[(int) Math.max(4096, Math.min(buffSize, 1 << 16))];
            int n;
            while ((n = in.read(buffer)) > 0) bos.write(buffer, 0, n);
        }
    }

    @Override
    public void downloadRange(String url, long from, BufferOutputStream stream, Map<String, String> headers) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : headers.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
            // Asks for the open-ended range from the offset, so from 1024 sends bytes=1024- and
            // only the missing tail arrives. It is set after the caller's headers, so it replaces
            // any Range header among them.
            connection.setRequestProperty("Range", "bytes=" + from + "-");
            // A server that ignores the range answers 200 with the whole file; requiring 206 keeps
            // those bytes from being appended after the ones already written.
            if (connection.getResponseCode() != 206) {
                throw new IOException("range download " + url + " failed: " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) stream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // This method declares no checked exception, so I/O errors leave as
            // UncheckedIOException with the original as the cause.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Response get(String url, String channelInfo, Map<String, String> headerMap) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> header : headerMap.entrySet()) connection.setRequestProperty(header.getKey(), header.getValue());
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Response(code, in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new Response(-1, String.valueOf(e.getMessage()));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Reads the stream to its end with readAllBytes and closes it even when reading throws.
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
