// Stand-in for the Lynx engine's event report (engine not available here).
package com.lynx.tasm.event;

import java.util.Map;

public class LynxEventDetail {
    private final String eventType;
    private final String eventName;
    private final Map<String, Object> params;

    public LynxEventDetail(String eventType, String eventName, Map<String, Object> params) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.params = params;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
