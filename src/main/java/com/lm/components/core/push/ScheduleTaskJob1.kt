/*
 * Runs a task in the caller's coroutine, then removes its map entry; a null task is ignored.
 */
package com.lm.components.core.push

suspend fun PushThreadPool.scheduleTaskJob1(runnable: Runnable?) {
    if (runnable == null) return
    runnable.run()
    synchronized(jobs) { jobs.remove(runnable) }
}
