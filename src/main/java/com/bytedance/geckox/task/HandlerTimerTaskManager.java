/*
 * Schedules HandlerTasks on one started HandlerThread named gecko-timer. Each task is tagged with
 * a token for its priority, so all pending tasks of that priority can be cancelled at once.
 */
package com.bytedance.geckox.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs delayed tasks on one background thread.
 */
public final class HandlerTimerTaskManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile HandlerTimerTaskManager instance;
    private final Handler handler;

    private HandlerTimerTaskManager() {
        HandlerThread thread = new HandlerThread("gecko-timer");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static HandlerTimerTaskManager getInstance() {
        if (instance == null) {
            synchronized (HandlerTimerTaskManager.class) {
                if (instance == null) instance = new HandlerTimerTaskManager();
            }
        }
        return instance;
    }

    public void postDelayed(HandlerTask task, long delayMillis) {
        // Uses the postAtTime overload that takes a token, at uptime plus the delay; uptime does
        // not advance during deep sleep.
        handler.postAtTime(task, priorityToken(task.getPriority()), android.os.SystemClock.uptimeMillis() + delayMillis);
    }

    public void removeTasks(int priority) {
        handler.removeCallbacksAndMessages(priorityToken(priority));
    }

    private static Object priorityToken(int priority) {
        // Interned so that equal priorities give the same String instance, because
        // removeCallbacksAndMessages matches the token by identity; priority 3 always yields the
        // same gecko-priority-3 object.
        return ("gecko-priority-" + priority).intern();
    }
}
