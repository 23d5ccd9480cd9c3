// Stand-in for the JS-bridge SDK's auth WebView-client plugin (SDK not available here).
package com.bytedance.sdk.bridge.js.auth;

public final class JSBridgeAuthWebViewClientPlugin {
    public static final JSBridgeAuthWebViewClientPlugin a = new JSBridgeAuthWebViewClientPlugin();

    private JSBridgeAuthWebViewClientPlugin() {
    }
}
