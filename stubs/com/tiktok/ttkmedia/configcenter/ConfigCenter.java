// Stand-in for the media kit's config center (com.tiktok.ttkmedia.configcenter): c() is the center, d() the
// writer of its global options, e(setter) applies them (the engine stand-in reads none).
package com.tiktok.ttkmedia.configcenter;

import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class ConfigCenter {
    private static final ConfigCenter INSTANCE = new ConfigCenter();
    private final Setter pending = new Setter();

    public static ConfigCenter c() {
        return INSTANCE;
    }

    public IConfigSetter d() {
        return pending;
    }

    public void e(IConfigSetter setter) {
    }

    private static class Setter implements IConfigSetter {
        final Map<Integer, Object> values = new HashMap<>();

        private ConfigItem put(int key, Object value) {
            values.put(key, value);
            return new ConfigItem(key, value);
        }

        @Override public ConfigItem setIntOption(int key, int value) { return put(key, value); }
        @Override public ConfigItem setLongOption(int key, long value) { return put(key, value); }
        @Override public ConfigItem setStringOption(int key, String value) { return put(key, value); }
        @Override public ConfigItem setJsonOption(int key, JSONObject value) { return put(key, value); }
    }
}
