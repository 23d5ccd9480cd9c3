// Stand-in for the JS-bridge SDK's authenticator (SDK not available here): a call passes only when
// every added filter lets the page's URL through.
package com.bytedance.sdk.bridge.js.auth;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JSBridgeAuthenticator {
    private final List<JSBridgeAuthFilter> filters = new CopyOnWriteArrayList<>();

    /** A new authenticator. */
    public static JSBridgeAuthenticator d() {
        return new JSBridgeAuthenticator();
    }

    /** Adds a filter. */
    public void b(JSBridgeAuthFilter filter) {
        filters.add(filter);
    }

    public boolean isAllowed(String url, String method) {
        for (JSBridgeAuthFilter filter : filters) {
            if (!filter.isAllowed(url, method)) return false;
        }
        return true;
    }
}
