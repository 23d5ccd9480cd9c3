// Stand-in for the Lynx engine's changed-props map (engine not available here): reads one batch of
// prop values.
package com.lynx.tasm.behavior;

import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableArray;
import com.lynx.react.bridge.ReadableMap;
import java.util.Map;

/**
 * Wraps a ReadableMap, given directly or built from a plain Map; getters with a default return it
 * whenever isNull holds for the key, and floats are narrowed from double.
 */
public class StylesDiffMap {
    public final ReadableMap mBackingMap;

    public StylesDiffMap(ReadableMap props) {
        mBackingMap = props;
    }

    public StylesDiffMap(Map<String, ?> props) {
        this((ReadableMap) JavaOnlyMap.from(props));
    }

    public boolean hasKey(String name) {
        return mBackingMap.hasKey(name);
    }

    public boolean isNull(String name) {
        return mBackingMap.isNull(name);
    }

    public String getString(String name) {
        return mBackingMap.getString(name);
    }

    public int getInt(String name, int defaultValue) {
        return mBackingMap.isNull(name) ? defaultValue : mBackingMap.getInt(name);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return mBackingMap.isNull(name) ? defaultValue : mBackingMap.getBoolean(name);
    }

    public float getFloat(String name, float defaultValue) {
        return mBackingMap.isNull(name) ? defaultValue : (float) mBackingMap.getDouble(name);
    }

    public double getDouble(String name, double defaultValue) {
        return mBackingMap.isNull(name) ? defaultValue : mBackingMap.getDouble(name);
    }

    public ReadableMap getMap(String name) {
        return mBackingMap.getMap(name);
    }

    public ReadableArray getArray(String name) {
        return mBackingMap.getArray(name);
    }
}
