package com.bytedance.geckox.task;

/**
 * A task posted on HandlerTimerTaskManager; tasks of one priority can be removed together.
 */
public abstract class HandlerTask implements Runnable {
    public abstract int getPriority();
}
