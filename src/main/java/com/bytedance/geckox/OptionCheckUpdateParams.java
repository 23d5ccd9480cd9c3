/*
 * Carries the options of one check-update run: a listener, custom params, and flags for local
 * versions, throttling, user-triggered runs, lazy updates and channel priority. GeckoPipeline
 * reads the listener in apply. Some setters return this for chaining; setEnableThrottle,
 * setInnerRequestByUser and setChannelUpdatePriority return nothing.
 */
package com.bytedance.geckox;

import com.bytedance.geckox.listener.GeckoUpdateListener;

import java.util.Map;

/**
 * Options of one check-update run.
 */
public class OptionCheckUpdateParams {
    /** A request value that is read each time a request is built. */
    public interface CustomValue {
        /**
         * Called anew each time GeckoPipeline.check builds a body, through
         * GeckoGlobalManager.getCustomParams, so a changing value is picked up per request.
         */
        Object getValue();
    }

    /**
     * When null, apply reports results only through UpdateListeners.
     */
    private GeckoUpdateListener listener;
    private Map<String, Map<String, Object>> customParam;
    /**
     * Starts true; the other flags start false and the priority starts at 0.
     */
    private boolean requestWhenHasLocalVersion = true;
    private boolean enableThrottle;
    private boolean innerRequestByUser;
    private boolean lazyUpdate;
    private int channelUpdatePriority;

    public GeckoUpdateListener getListener() {
        return listener;
    }

    public OptionCheckUpdateParams setListener(GeckoUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public Map<String, Map<String, Object>> getCustomParam() {
        return customParam;
    }

    public OptionCheckUpdateParams setCustomParam(Map<String, Map<String, Object>> customParam) {
        this.customParam = customParam;
        return this;
    }

    public boolean isRequestWhenHasLocalVersion() {
        return requestWhenHasLocalVersion;
    }

    public OptionCheckUpdateParams setRequestWhenHasLocalVersion(boolean requestWhenHasLocalVersion) {
        this.requestWhenHasLocalVersion = requestWhenHasLocalVersion;
        return this;
    }

    public boolean isEnableThrottle() {
        return enableThrottle;
    }

    /**
     * Returns void, unlike setListener, so it cannot be chained.
     */
    public void setEnableThrottle(boolean enableThrottle) {
        this.enableThrottle = enableThrottle;
    }

    public boolean isInnerRequestByUser() {
        return innerRequestByUser;
    }

    public void setInnerRequestByUser(boolean innerRequestByUser) {
        this.innerRequestByUser = innerRequestByUser;
    }

    public boolean isLazyUpdate() {
        return lazyUpdate;
    }

    public OptionCheckUpdateParams setLazyUpdate(boolean lazyUpdate) {
        this.lazyUpdate = lazyUpdate;
        return this;
    }

    public int getChannelUpdatePriority() {
        return channelUpdatePriority;
    }

    public void setChannelUpdatePriority(int channelUpdatePriority) {
        this.channelUpdatePriority = channelUpdatePriority;
    }
}
