// Stand-in for the native video engine's pluggable HTTP client (com.ss.ttvideoengine); the app supplies the implementation.
package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;
import java.util.Map;
import org.json.JSONObject;

public abstract class TTVNetClient {
    public interface CompletionListener {
        void onCompletion(JSONObject json, Error error);
    }

    public interface RawCompletionListener {
        void onCompletion(String body, Error error);
    }

    public abstract void startTask(String url, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> header, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> header, JSONObject body, int method, CompletionListener listener);

    public abstract void startTask(String url, Map<String, String> header, JSONObject body, int method, RawCompletionListener listener);
}
