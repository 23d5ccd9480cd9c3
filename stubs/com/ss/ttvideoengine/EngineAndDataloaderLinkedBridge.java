// Stand-in for the video engine's bridge to its media data loader (com.ss.ttvideoengine): holds the values and the
// protocol flag that are set; the loader's own work is the interface's no-ops.
package com.ss.ttvideoengine;

import java.util.HashMap;
import java.util.Map;

public class EngineAndDataloaderLinkedBridge implements IEngineAndDataloaderBridge {
    private final Map<Integer, Integer> mIntValues = new HashMap<>();
    private boolean mProtocolRegister;

    @Override
    public int getIntValue(int key) {
        Integer value = mIntValues.get(key);
        return value != null ? value : 0;
    }

    @Override
    public void setIntValue(int key, int value) {
        mIntValues.put(key, value);
    }

    @Override
    public boolean isProtocolRegister() {
        return mProtocolRegister;
    }

    @Override
    public void setProtocolRegister(boolean register) {
        mProtocolRegister = register;
    }
}
