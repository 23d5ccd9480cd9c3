// Stand-in for the Lynx engine's event with a detail object (engine not available here).
package com.zenlafen.tasm.event;

import java.util.HashMap;
import java.util.Map;

public class LynxDetailEvent extends LynxCustomEvent {
    private final Map<String, Object> detail = new HashMap<>();

    public LynxDetailEvent(int sign, String name) {
        super(sign, name);
    }

    public void addDetail(String key, Object value) {
        detail.put(key, value);
    }

    @Override
    public Map<String, Object> eventParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("detail", new HashMap<>(detail));
        return params;
    }
}
