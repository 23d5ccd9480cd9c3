// Stand-in for the passport (account) SDK: posts passport requests as JSON to the host that the config names.
package com.bytedance.sdk.account.impl;

import com.ss.android.account.TTAccountInit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;

public final class PassportHttp {
    private PassportHttp() {}

    /**
     * Posts the parameters as a JSON object to the configured passport host, with the session of
     * the signed-in user in the "sessionid" cookie; the reply is JSON.
     */
    public static JSONObject post(String path, Map<String, String> params) throws Exception {
        String host = TTAccountInit.getConfig().host();
        URL url = new URL(path.startsWith("http") ? path : host + path);
        JSONObject form = new JSONObject();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.put(entry.getKey(), entry.getValue());
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String session = BDAccountManager.getInstance(TTAccountInit.getConfig().getApplicationContext()).getSessionKey();
            if (session != null && !session.isEmpty()) {
                connection.setRequestProperty("Cookie", "sessionid=" + session);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
