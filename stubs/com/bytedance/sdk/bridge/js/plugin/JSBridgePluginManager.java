// Stand-in for the JS-bridge SDK's plugin manager (SDK not available here): the bridge on/off switch
// and the list of WebView-client plugins.
package com.bytedance.sdk.bridge.js.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JSBridgePluginManager {
    public static final JSBridgePluginManager c = new JSBridgePluginManager();

    private final List<Object> plugins = new CopyOnWriteArrayList<>();
    private volatile boolean enabled = true;

    private JSBridgePluginManager() {
    }

    /** Turns the JS bridge on or off. */
    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The plugins. */
    public List<Object> a() {
        return plugins;
    }
}
