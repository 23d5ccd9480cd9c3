package com.bytedance.geckox.clean.cache;

/**
 * How many versions of each channel stay on disk after an update.
 */
public class CacheConfig {
    private final int keepVersions;

    public CacheConfig(int keepVersions) {
        this.keepVersions = keepVersions;
    }

    public int getKeepVersions() {
        return keepVersions;
    }

    public CachePolicy getCachePolicy() {
        return new CachePolicy();
    }
}
