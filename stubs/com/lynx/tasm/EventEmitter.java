// Stand-in for the Lynx engine's event channel to the page (engine not available here): keeps the
// events sent, newest last.
package com.lynx.tasm;

import com.lynx.tasm.event.LynxCustomEvent;
import java.util.ArrayList;
import java.util.List;

public class EventEmitter {
    private final List<LynxCustomEvent> sent = new ArrayList<>();

    public void sendCustomEvent(LynxCustomEvent event) {
        sent.add(event);
    }

    public List<LynxCustomEvent> getSentEvents() {
        return new ArrayList<>(sent);
    }
}
