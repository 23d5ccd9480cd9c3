package com.lm.components.core.push

import kotlinx.coroutines.delay

// Waits for the given delay, then runs the task and drops it from the job map.
suspend fun PushThreadPool.scheduleTask2Job2(delayMillis: Long, runnable: Runnable) {
    delay(delayMillis)
    runnable.run()
    // Reached only if run returns normally; a thrown exception leaves the entry.
    synchronized(jobs) { jobs.remove(runnable) }
}
