// Stand-in for the JS-bridge SDK's auth filter type (SDK not available here).
package com.bytedance.sdk.bridge.js.auth;

public interface JSBridgeAuthFilter {
    /** Whether the page at url may call the bridge method. */
    boolean isAllowed(String url, String method);
}
