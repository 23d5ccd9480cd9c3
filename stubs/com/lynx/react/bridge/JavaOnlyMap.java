// Stand-in for the Lynx engine's Java-side bridge map (engine not available here): a real map of values.
package com.lynx.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A plain HashMap. Its boolean and number getters without a default throw on a missing or mistyped
 * key, while the getters with a default fall back instead, so getString(name, default) gives the
 * default even for a stored number. from, and wrap on each getMap or getArray read, turn nested
 * plain maps and lists into new bridge copies, so changes to such a copy don't reach this map.
 * typeOf gives Int for Integer, Short and Byte, and Long for Long. It gives Number for other
 * numbers and Null for unknown types. keySetIterator walks a snapshot of the keys.
 */
public class JavaOnlyMap extends HashMap<String, Object> implements WritableMap {

    public JavaOnlyMap() {
        super();
    }

    public static JavaOnlyMap from(Map<String, ?> map) {
        JavaOnlyMap result = new JavaOnlyMap();
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                result.put(e.getKey(), wrap(e.getValue()));
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static Object wrap(Object value) {
        if (value instanceof Map && !(value instanceof ReadableMap)) {
            return from((Map<String, ?>) value);
        }
        if (value instanceof List && !(value instanceof ReadableArray)) {
            return JavaOnlyArray.from((List<?>) value);
        }
        return value;
    }

    static ReadableType typeOf(Object value) {
        if (value == null) return ReadableType.Null;
        if (value instanceof Boolean) return ReadableType.Boolean;
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ReadableType.Int;
        if (value instanceof Long) return ReadableType.Long;
        if (value instanceof Number) return ReadableType.Number;
        if (value instanceof CharSequence) return ReadableType.String;
        if (value instanceof ReadableMap || value instanceof Map) return ReadableType.Map;
        if (value instanceof ReadableArray || value instanceof List) return ReadableType.Array;
        return ReadableType.Null;
    }

    @Override
    public boolean hasKey(String name) {
        return containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) get(name);
    }

    @Override
    public boolean getBoolean(String name, boolean defaultValue) {
        Object v = get(name);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    @Override
    public double getDouble(String name) {
        return ((Number) get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) get(name)).intValue();
    }

    @Override
    public int getInt(String name, int defaultValue) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    @Override
    public long getLong(String name) {
        return ((Number) get(name)).longValue();
    }

    @Override
    public long getLong(String name, long defaultValue) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).longValue() : defaultValue;
    }

    @Override
    public String getString(String name) {
        Object v = get(name);
        return v == null ? null : v.toString();
    }

    @Override
    public String getString(String name, String defaultValue) {
        Object v = get(name);
        return v instanceof CharSequence ? v.toString() : defaultValue;
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) wrap(get(name));
    }

    @Override
    public ReadableArray getArray(String name, ReadableArray defaultValue) {
        Object v = wrap(get(name));
        return v instanceof ReadableArray ? (ReadableArray) v : defaultValue;
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) wrap(get(name));
    }

    @Override
    public ReadableMap getMap(String name, ReadableMap defaultValue) {
        Object v = wrap(get(name));
        return v instanceof ReadableMap ? (ReadableMap) v : defaultValue;
    }

    @Override
    public ReadableType getType(String name) {
        return typeOf(get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> it = new ArrayList<>(keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return it.hasNext();
            }

            @Override
            public String nextKey() {
                return it.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> result = new HashMap<>();
        for (Map.Entry<String, Object> e : entrySet()) {
            Object v = e.getValue();
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            result.put(e.getKey(), v);
        }
        return result;
    }

    @Override
    public void putNull(String key) {
        put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putArray(String key, ReadableArray value) {
        put(key, value);
    }

    @Override
    public void putMap(String key, ReadableMap value) {
        put(key, value);
    }
}
