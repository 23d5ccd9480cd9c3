/*
 * Collects every GeckoConfig passed to init into one process-wide list.
 */
package com.bytedance.geckox.policy.sync;

import com.bytedance.geckox.GeckoConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The configs of the clients created in this process.
 */
public final class SyncManager {
    private static final SyncManager INSTANCE = new SyncManager();
    /**
     * Copy-on-write, so getConfigs can be iterated while another thread adds. Duplicates are kept,
     * and the returned list is the live one.
     */
    private final List<GeckoConfig> configs = new CopyOnWriteArrayList<>();

    public static SyncManager getInstance() {
        return INSTANCE;
    }

    public void init(GeckoConfig config) {
        configs.add(config);
    }

    public List<GeckoConfig> getConfigs() {
        return configs;
    }
}
