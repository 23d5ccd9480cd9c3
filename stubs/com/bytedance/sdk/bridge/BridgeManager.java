// Stand-in for the JS-bridge SDK's module registry (SDK not available here): modules registered here
// answer bridge calls from every page, after the page's own modules.
package com.bytedance.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BridgeManager {
    public static final BridgeManager e = new BridgeManager();

    private final List<Object> modules = new CopyOnWriteArrayList<>();

    private BridgeManager() {
    }

    /** Registers a module for all pages. */
    public void b(Object module) {
        modules.add(module);
    }

    public List<Object> getModules() {
        return modules;
    }
}
