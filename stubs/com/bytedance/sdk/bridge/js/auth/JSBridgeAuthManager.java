// Stand-in for the JS-bridge SDK's auth manager (SDK not available here): holds the app's privilege
// service, which decides which page URLs may call the bridge.
package com.bytedance.sdk.bridge.js.auth;

public final class JSBridgeAuthManager {
    public static final JSBridgeAuthManager b = new JSBridgeAuthManager();

    private volatile JSBridgePrivilegeService privilegeService;

    private JSBridgeAuthManager() {
    }

    /** Sets the privilege service. */
    public void c(JSBridgePrivilegeService service) {
        privilegeService = service;
    }

    public JSBridgePrivilegeService getPrivilegeService() {
        return privilegeService;
    }
}
