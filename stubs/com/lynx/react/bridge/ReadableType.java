// Stand-in for the Lynx engine's bridge value types (engine not available here).
package com.lynx.react.bridge;

public enum ReadableType {
    Null, Boolean, Int, Long, Number, String, Map, Array
}
