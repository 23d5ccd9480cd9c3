/*
 * Holds the settings for a video player: a player type, a service registry, and a preload and a
 * cache byte limit. Each is read through its getter, and every field except the registry can be
 * changed afterwards through its setter.
 */
package com.lynx.animax.player;

import com.lynx.animax.service.ServiceRegistry;

/**
 * Player settings. serviceRegistry is fixed at construction. The type is DEFAULT and both byte
 * limits are 0 until their setters run.
 */
public class VideoPlayerConfig {
    public VideoPlayerType playerType = VideoPlayerType.DEFAULT;
    public final ServiceRegistry serviceRegistry;
    public long preloadBytes;
    public long maxCacheBytes;

    public VideoPlayerType getPlayerType() {
        return this.playerType;
    }

    public ServiceRegistry getServiceRegistry() {
        return this.serviceRegistry;
    }

    public long getPreloadBytes() {
        return this.preloadBytes;
    }

    public long getMaxCacheBytes() {
        return this.maxCacheBytes;
    }

    /**
     * Stores the argument without a check, so passing null replaces DEFAULT and getPlayerType then
     * returns null.
     */
    public void setPlayerType(VideoPlayerType playerType) {
        this.playerType = playerType;
    }

    /**
     * There is no range check, so zero or negative values are kept exactly as given.
     */
    public void setPreloadBytes(long preloadBytes) {
        this.preloadBytes = preloadBytes;
    }

    public void setMaxCacheBytes(long maxCacheBytes) {
        this.maxCacheBytes = maxCacheBytes;
    }

    public VideoPlayerConfig(ServiceRegistry serviceRegistry) {
        this.serviceRegistry = serviceRegistry;
    }
}
