// Stand-in for the native video engine's playback-event queues (com.ss.ttvideoengine): the engine stand-in adds one event per finished playback.
package com.ss.ttvideoengine.log;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoEventManager {
    public static final VideoEventManager instance = new VideoEventManager();
    private JSONArray events = new JSONArray();
    private JSONArray eventsV2 = new JSONArray();
    private VideoEventListener listener;
    private int loggerVersion = 1;

    public void setListener(VideoEventListener listener) {
        this.listener = listener;
    }

    public void setLoggerVersion(int version) {
        loggerVersion = version;
    }

    public void addEvent(JSONObject event) {
        synchronized (this) {
            events.put(event);
            if (loggerVersion >= 2) eventsV2.put(event);
        }
        VideoEventListener l = listener;
        if (l == null) return;
        l.onEvent();
        if (loggerVersion >= 2) l.onEventV2(event.toString());
    }

    public synchronized JSONArray popAllEvents() {
        JSONArray out = events;
        events = new JSONArray();
        return out;
    }

    public synchronized JSONArray popAllEventsV2() {
        JSONArray out = eventsV2;
        eventsV2 = new JSONArray();
        return out;
    }
}
