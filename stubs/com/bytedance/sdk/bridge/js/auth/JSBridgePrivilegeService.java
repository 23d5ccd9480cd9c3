// Stand-in for the JS bridge SDK's privilege service: decides whether a page's URL may call the bridge.
package com.bytedance.sdk.bridge.js.auth;

public abstract class JSBridgePrivilegeService {
    /** Whether the page at this URL may call privileged bridge methods. */
    public abstract boolean b(String url);
}
