package com.bytedance.geckox.policy.meta;

import android.content.Context;

/**
 * Holds the context whose files keep channel meta data.
 */
public final class ChannelMetaDataManager {
    public static final ChannelMetaDataManager instance = new ChannelMetaDataManager();
    private volatile Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
