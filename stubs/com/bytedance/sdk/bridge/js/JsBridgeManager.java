// Stand-in for the JS-bridge SDK: registers the @BridgeMethod handlers of a module for a WebView,
// takes calls from its page ({"func", "params", "__callback_id"}) and calls the handler by reflection,
// binding @BridgeContext and @BridgeParam arguments; answers go back through evaluateJavascript.
// Modules registered for all pages answer too; an authenticator, once set, checks the page's URL
// before a method that is not public.
package com.bytedance.sdk.bridge.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.annotation.BridgeContext;
import com.bytedance.sdk.bridge.annotation.BridgeMethod;
import com.bytedance.sdk.bridge.annotation.BridgeParam;
import com.bytedance.sdk.bridge.js.auth.JSBridgeAuthenticator;
import com.bytedance.sdk.bridge.js.plugin.JSBridgePluginManager;
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class JsBridgeManager {
    public static final JsBridgeManager INSTANCE = new JsBridgeManager();
    public static final String JS_OBJECT = "JS2NativeBridge";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Map<WebView, List<Object>> modules = new WeakHashMap<>();
    private final List<Object> globalModules = new ArrayList<>();
    private volatile JSBridgeAuthenticator authenticator;

    private JsBridgeManager() {
    }

    public synchronized void registerJsBridgeWithWebView(Object module, WebView webView) {
        List<Object> list = modules.get(webView);
        if (list == null) {
            list = new ArrayList<>();
            modules.put(webView, list);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new PageEntry(webView), JS_OBJECT);
        }
        list.add(module);
    }

    public synchronized void unregister(WebView webView) {
        modules.remove(webView);
    }

    /** Sets the authenticator that every call's page URL must pass. */
    public void i(JSBridgeAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    /** Registers a module that answers every page. */
    public synchronized void h(Object module) {
        globalModules.add(module);
    }

    /**
     * Calls the handler that the page names; false when the bridge is off, no registered module has
     * one, or the method is not public and the page's URL fails the authenticator.
     */
    public boolean call(WebView webView, String func, JSONObject params, String callbackId) {
        if (!JSBridgePluginManager.c.isEnabled()) return false;
        JSBridgeAuthenticator auth = authenticator;
        List<Object> list;
        synchronized (this) {
            list = modules.get(webView);
            list = list == null ? new ArrayList<>() : new ArrayList<>(list);
            list.addAll(globalModules);
        }
        list.addAll(com.bytedance.sdk.bridge.BridgeManager.e.getModules());
        for (Object module : list) {
            for (Method method : module.getClass().getMethods()) {
                BridgeMethod bridgeMethod = method.getAnnotation(BridgeMethod.class);
                if (bridgeMethod == null || !bridgeMethod.value().equals(func)) continue;
                if (!"public".equals(bridgeMethod.privilege()) && auth != null && !auth.isAllowed(webView.getUrl(), func)) {
                    return false;
                }
                Object[] args = bind(method, new JsBridgeContext(webView, callbackId), params == null ? new JSONObject() : params);
                try {
                    method.invoke(module, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
                }
                return true;
            }
        }
        return false;
    }

    /** Hands an answer to the page's callback. */
    public void callback(WebView webView, String callbackId, JSONObject data) {
        JSONObject message = new JSONObject();
        try {
            message.put("__callback_id", callbackId);
            message.put("__params", data == null ? new JSONObject() : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MAIN.post(() -> webView.evaluateJavascript("window.JSBridge && JSBridge._handleMessageFromApp(" + message + ")", null));
    }

    private static Object[] bind(Method method, JsBridgeContext context, JSONObject params) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            BridgeParam param = null;
            for (Annotation a : annotations[i]) {
                if (a instanceof BridgeContext) args[i] = context;
                if (a instanceof BridgeParam) param = (BridgeParam) a;
            }
            if (param == null) continue;
            String key = param.value();
            Class<?> type = types[i];
            if ("__all_params__".equals(key)) args[i] = params;
            else if (type == int.class || type == Integer.class) args[i] = params.optInt(key, param.defaultInt());
            else if (type == boolean.class || type == Boolean.class) args[i] = params.optBoolean(key, param.defaultBoolean());
            else if (type == long.class) args[i] = params.optLong(key, param.defaultInt());
            else if (type == double.class) args[i] = params.optDouble(key, param.defaultInt());
            else if (type == String.class) args[i] = params.optString(key, param.defaultString());
            else if (type == JSONObject.class) args[i] = params.optJSONObject(key) != null ? params.optJSONObject(key) : new JSONObject();
            else if (type == JSONArray.class) args[i] = params.optJSONArray(key) != null ? params.optJSONArray(key) : new JSONArray();
            else args[i] = params.opt(key);
        }
        return args;
    }

    private final class PageEntry {
        private final WebView webView;

        PageEntry(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void _invokeMethod(String message) throws JSONException {
            JSONObject json = new JSONObject(message);
            MAIN.post(() -> call(webView, json.optString("func"), json.optJSONObject("params"), json.optString("__callback_id")));
        }
    }
}
