/*
 * Process-wide registry of update listeners that the notify methods fan out to. It also keeps a
 * flag that only init sets and only isInited reads.
 */
package com.bytedance.geckox.statistic;

import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners told of every client's package updates.
 */
public final class UpdateListeners {
    /**
     * Copy-on-write, so each notify iterates a snapshot: a listener added or removed during a pass
     * is not seen by that pass, and no ConcurrentModificationException arises.
     */
    private static final List<GeckoUpdateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile boolean inited;

    private UpdateListeners() {
    }

    public static void init() {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    /** Adds a listener. */
    public static void add(GeckoUpdateListener listener) {
        // A listener added twice is called twice per event; remove drops only its first copy.
        LISTENERS.add(listener);
    }

    public static void remove(GeckoUpdateListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyUpdateSuccess(UpdatePackage updatePackage, long version) {
        // A listener that throws ends the loop, so the listeners after it miss that event.
        for (GeckoUpdateListener listener : LISTENERS) listener.onUpdateSuccess(updatePackage, version);
    }

    public static void notifyUpdateFailed(UpdatePackage updatePackage, Throwable throwable) {
        for (GeckoUpdateListener listener : LISTENERS) listener.onUpdateFailed(updatePackage, throwable);
    }
}
