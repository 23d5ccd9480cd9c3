/*
 * Process-wide holder of the latest GeckoConfig; each init replaces the previous one, and
 * getConfig returns null before any init.
 */
package com.bytedance.geckox.policy.v4;

import com.bytedance.geckox.GeckoConfig;

/**
 * Keeps the config that check-update requests are built from.
 */
public final class V4CheckUpdateRequestManager {
    private static final V4CheckUpdateRequestManager INSTANCE = new V4CheckUpdateRequestManager();
    /**
     * Volatile, so a config set on one thread is seen by readers on other threads.
     */
    private volatile GeckoConfig config;

    public static V4CheckUpdateRequestManager getInstance() {
        return INSTANCE;
    }

    public void init(GeckoConfig config) {
        this.config = config;
    }

    public GeckoConfig getConfig() {
        return config;
    }
}
