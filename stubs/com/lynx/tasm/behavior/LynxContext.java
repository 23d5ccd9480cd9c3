// Stand-in for the Lynx engine's per-page context (engine not available here): the Android context
// plus data the page's host shares with its elements.
package com.lynx.tasm.behavior;

import android.content.Context;
import com.lynx.tasm.EventEmitter;
import java.util.HashMap;
import java.util.Map;

public class LynxContext extends LynxBaseContext {
    private final Map<String, Object> sharedData = new HashMap<>();
    private final EventEmitter eventEmitter = new EventEmitter();
    private String templateUrl = "";

    public LynxContext(Context base) {
        super(base);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String url) {
        templateUrl = url;
    }

    public void putSharedData(String key, Object value) {
        sharedData.put(key, value);
    }

    public Object getSharedData(String key) {
        return sharedData.get(key);
    }
}
