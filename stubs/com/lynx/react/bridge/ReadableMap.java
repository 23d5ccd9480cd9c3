// Stand-in for the Lynx engine's read-only bridge map (engine not available here).
package com.lynx.react.bridge;

import java.util.HashMap;

/**
 * Typed, key-based reads of a bridge map, some with fallback defaults.
 */
public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    boolean getBoolean(String name);

    boolean getBoolean(String name, boolean defaultValue);

    double getDouble(String name);

    int getInt(String name);

    int getInt(String name, int defaultValue);

    long getLong(String name);

    long getLong(String name, long defaultValue);

    String getString(String name);

    String getString(String name, String defaultValue);

    ReadableArray getArray(String name);

    ReadableArray getArray(String name, ReadableArray defaultValue);

    ReadableMap getMap(String name);

    ReadableMap getMap(String name, ReadableMap defaultValue);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();

    HashMap<String, Object> toHashMap();
}
