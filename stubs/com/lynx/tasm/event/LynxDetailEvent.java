// Stand-in for the Lynx engine's event with a detail object (engine not available here).
package com.lynx.tasm.event;

public class LynxDetailEvent extends LynxCustomEvent {
    public LynxDetailEvent(int sign, String name) {
        super(sign, name);
    }
}
