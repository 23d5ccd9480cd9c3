// Stand-in for the video engine's super-resolution strategy (com.ss.ttvideoengine.superresolution): holds its mode, last config,
// reported status and info; with no renderer, super resolution is never satisfied.
package com.ss.ttvideoengine.superresolution;

import java.util.HashMap;
import java.util.Map;

public class SRStrategy {
    public final Map<String, Integer> mStrategyInfo = new HashMap<>();
    private int mMode;
    private SRStrategyConfig mConfig;
    private int mStatus;
    private int mNotUseReason;

    public void setSRStrategyMode(int mode) {
        mMode = mode;
    }

    public int getSRStrategyMode() {
        return mMode;
    }

    public void updateConfig(SRStrategyConfig config) {
        mConfig = config;
    }

    public SRStrategyConfig getConfig() {
        return mConfig;
    }

    public void onSRStatus(int status, int reason) {
        mStatus = status;
        mNotUseReason = reason;
    }

    public int getSRStatus() {
        return mStatus;
    }

    public int getSRNotUseReason() {
        return mNotUseReason;
    }

    public boolean isSRSatisfied() {
        return false;
    }

    public void setStrategyInfo(String key, int value) {
        mStrategyInfo.put(key, value);
    }

    public void resetAll() {
        mStatus = 0;
        mNotUseReason = 0;
        mStrategyInfo.clear();
    }
}
