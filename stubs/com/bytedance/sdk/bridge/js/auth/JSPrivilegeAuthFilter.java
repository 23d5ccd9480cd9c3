// Stand-in for the JS-bridge SDK's privilege filter (SDK not available here): asks the privilege
// service that the app set on JSBridgeAuthManager; with none set, every page passes.
package com.bytedance.sdk.bridge.js.auth;

public final class JSPrivilegeAuthFilter implements JSBridgeAuthFilter {
    private static final JSPrivilegeAuthFilter INSTANCE = new JSPrivilegeAuthFilter();

    private JSPrivilegeAuthFilter() {
    }

    /** The filter. */
    public static JSPrivilegeAuthFilter o() {
        return INSTANCE;
    }

    @Override
    public boolean isAllowed(String url, String method) {
        JSBridgePrivilegeService service = JSBridgeAuthManager.b.getPrivilegeService();
        return service == null || service.b(url);
    }
}
