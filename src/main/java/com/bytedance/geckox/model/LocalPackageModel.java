/*
 * A channel found on disk. The access key and channel are fixed at construction; the latest
 * version and the path are filled in later through setters.
 */
package com.bytedance.geckox.model;

/**
 * A channel's package that is already on disk.
 */
public class LocalPackageModel {
    private final String accessKey;
    private final String channel;
    /**
     * Zero until setLatestVersion is called.
     */
    private long latestVersion;
    /**
     * Null until setChannelPath is called.
     */
    private String channelPath;

    public LocalPackageModel(String accessKey, String channel) {
        this.accessKey = accessKey;
        this.channel = channel;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getChannel() {
        return channel;
    }

    public long getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(long latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getChannelPath() {
        return channelPath;
    }

    public void setChannelPath(String channelPath) {
        this.channelPath = channelPath;
    }
}
