// Stand-in for the Lynx engine's event binding (engine not available here).
package com.lynx.tasm.event;

public class EventsListener {
    public final String name;
    public final String type;

    public EventsListener(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
