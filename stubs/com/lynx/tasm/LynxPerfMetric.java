// Stand-in for the Lynx engine's load metrics (engine not available here).
package com.lynx.tasm;

import org.json.JSONObject;

public class LynxPerfMetric {
    private final JSONObject metrics = new JSONObject();

    public JSONObject toJSONObject() {
        return metrics;
    }
}
