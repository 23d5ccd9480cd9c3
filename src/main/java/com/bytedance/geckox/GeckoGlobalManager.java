package com.bytedance.geckox;

import com.bytedance.geckox.settings.model.GlobalConfigSettings;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide Gecko state: the global config, each access key's folder and request values, and
 * the settings the server sends.
 */
public final class GeckoGlobalManager {
    private static final GeckoGlobalManager INSTANCE = new GeckoGlobalManager();

    private final Map<String, String> accessKeyDirs = new ConcurrentHashMap<>();
    private final Map<String, Map<String, OptionCheckUpdateParams.CustomValue>> customValues = new ConcurrentHashMap<>();
    private volatile GeckoGlobalConfig globalConfig;
    private volatile GlobalConfigSettings globalSettings;
    private volatile boolean inited;
    private volatile boolean enable = true;
    private volatile String deviceId;

    public static GeckoGlobalManager getInstance() {
        return INSTANCE;
    }

    /** Throws for an empty key or dir, or for a key already registered under another dir. */
    public void registerRootDir(String accessKey, String rootDir) {
        if (accessKey == null || accessKey.isEmpty() || rootDir == null || rootDir.isEmpty()) {
            throw new IllegalArgumentException("access key or root dir empty");
        }
        String old = accessKeyDirs.putIfAbsent(accessKey, rootDir);
        if (old != null && !old.equals(rootDir)) {
            throw new IllegalArgumentException("access key " + accessKey + " already registered at " + old);
        }
    }

    public Map<String, String> getAccessKeyDirs() {
        return Collections.unmodifiableMap(accessKeyDirs);
    }

    /** Whether Gecko was started. */
    public boolean isInited() {
        return inited;
    }

    /** Registers the values sent as the access key's custom request params. */
    public void setCustomParams(String accessKey, Map<String, OptionCheckUpdateParams.CustomValue> values) {
        customValues.put(accessKey, new HashMap<>(values));
    }

    /** The current custom request values of an access key. */
    public Map<String, Object> getCustomParams(String accessKey) {
        Map<String, Object> result = new HashMap<>();
        Map<String, OptionCheckUpdateParams.CustomValue> values = customValues.get(accessKey);
        if (values != null) for (Map.Entry<String, OptionCheckUpdateParams.CustomValue> e : values.entrySet()) {
            result.put(e.getKey(), e.getValue().getValue());
        }
        return result;
    }

    /** Sets the global config. */
    public void setGlobalConfig(GeckoGlobalConfig config) {
        globalConfig = config;
    }

    public GeckoGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    /** Starts Gecko: clients can be made from here on. Needs the global config. */
    public void init() {
        if (globalConfig == null) throw new IllegalStateException("global config not set");
        inited = true;
    }

    /** Sets the device id that requests carry. */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        if (deviceId != null) return deviceId;
        return globalConfig == null ? null : globalConfig.getDeviceId();
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean resolveEnableThrottle(boolean requested) {
        return requested;
    }

    public GlobalConfigSettings getGlobalSettings() {
        return globalSettings;
    }

    public void setGlobalSettings(GlobalConfigSettings settings) {
        globalSettings = settings;
    }
}
