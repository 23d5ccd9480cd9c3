// Stand-in for the Lynx engine's custom event (engine not available here).
package com.lynx.tasm.event;

import java.util.HashMap;
import java.util.Map;

public class LynxCustomEvent {
    private final int sign;
    private final String name;
    private final Map<String, Object> detail = new HashMap<>();

    public LynxCustomEvent(int sign, String name) {
        this.sign = sign;
        this.name = name;
    }

    public int getTag() {
        return sign;
    }

    public String getName() {
        return name;
    }

    public void addDetail(String key, Object value) {
        detail.put(key, value);
    }

    public Map<String, Object> eventParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("detail", new HashMap<>(detail));
        return params;
    }
}
