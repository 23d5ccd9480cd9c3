// Stand-in for the JS-bridge SDK: a call that came from a WebView page, answered by its callback id.
package com.bytedance.sdk.bridge.js.spec;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.sdk.bridge.model.BridgeResult;
import com.bytedance.sdk.bridge.model.IBridgeContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a call's WebView and callback id; a() unwraps wrappers to find the Activity or null, and
 * callback sends code, msg and data (an empty object when absent) through JsBridgeManager.
 */
public class JsBridgeContext implements IBridgeContext {
    private final WebView webView;
    private final String callbackId;

    public JsBridgeContext(WebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public WebView getWebView() {
        return webView;
    }

    /** The callback id that the page gave with the call. */
    public String c() {
        return callbackId;
    }

    @Override
    public Activity a() {
        Context context = webView.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void callback(BridgeResult result) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", result.a());
            data.put("msg", result.c());
            data.put("data", result.b() == null ? new JSONObject() : result.b());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JsBridgeManager.INSTANCE.callback(webView, callbackId, data);
    }
}
