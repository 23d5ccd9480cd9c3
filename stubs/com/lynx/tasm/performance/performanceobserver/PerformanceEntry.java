// Stand-in for the Lynx engine's performance entry (engine not available here): one timing record
// as named values.
package com.lynx.tasm.performance.performanceobserver;

import java.util.HashMap;
import java.util.Map;

public class PerformanceEntry {
    private final HashMap<String, Object> values;

    public PerformanceEntry(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    /** A copy of the entry's values. */
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }
}
