// Stand-in for the Lynx engine's service registry (engine not available here): services registered
// by type.
package com.lynx.tasm.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LynxServiceCenter {
    private static final LynxServiceCenter INSTANCE = new LynxServiceCenter();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static LynxServiceCenter inst() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T service) {
        services.put(type, service);
    }

    public void unregisterService(Class<?> type) {
        services.remove(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }
}
