// Stand-in for the Lynx engine's custom event (engine not available here).
package com.zenlafen.tasm.event;

import java.util.HashMap;
import java.util.Map;

public class LynxCustomEvent {
    private final int sign;
    private final String name;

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

    public Map<String, Object> eventParams() {
        return new HashMap<>();
    }
}
