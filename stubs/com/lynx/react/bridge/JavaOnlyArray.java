// Stand-in for the Lynx engine's Java-side bridge array (engine not available here): a real list of values.
package com.lynx.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain ArrayList whose getters cast the stored element, so a boolean or number getter on a null
 * or mistyped element throws. of and from wrap nested plain maps and lists into bridge objects,
 * getArray and getMap wrap again on read, and the push methods store values as given.
 */
public class JavaOnlyArray extends ArrayList<Object> implements WritableArray {

    public static JavaOnlyArray of(Object... values) {
        JavaOnlyArray result = new JavaOnlyArray();
        for (Object o : values) {
            result.add(JavaOnlyMap.wrap(o));
        }
        return result;
    }

    public static JavaOnlyArray from(List<?> list) {
        JavaOnlyArray result = new JavaOnlyArray();
        if (list != null) {
            for (Object o : list) {
                result.add(JavaOnlyMap.wrap(o));
            }
        }
        return result;
    }

    @Override
    public boolean isNull(int index) {
        return get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) get(index)).intValue();
    }

    @Override
    public long getLong(int index) {
        return ((Number) get(index)).longValue();
    }

    @Override
    public String getString(int index) {
        Object v = get(index);
        return v == null ? null : v.toString();
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) JavaOnlyMap.wrap(get(index));
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) JavaOnlyMap.wrap(get(index));
    }

    @Override
    public ReadableType getType(int index) {
        return JavaOnlyMap.typeOf(get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> result = new ArrayList<>();
        for (Object v : this) {
            if (v instanceof ReadableMap) v = ((ReadableMap) v).toHashMap();
            else if (v instanceof ReadableArray) v = ((ReadableArray) v).toArrayList();
            result.add(v);
        }
        return result;
    }

    @Override
    public void pushNull() {
        add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        add(value);
    }

    @Override
    public void pushDouble(double value) {
        add(value);
    }

    @Override
    public void pushInt(int value) {
        add(value);
    }

    @Override
    public void pushLong(long value) {
        add(value);
    }

    @Override
    public void pushString(String value) {
        add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        add(map);
    }
}
