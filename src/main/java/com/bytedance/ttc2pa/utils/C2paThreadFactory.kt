/*
 * Creates threads named TTC2PA-IO whose body lowers itself to background priority and then runs
 * the task, logging any Throwable instead of letting it escape the thread.
 */
package com.bytedance.ttc2pa.utils

import android.os.Process
import java.util.concurrent.ThreadFactory

class C2paThreadFactory : ThreadFactory {
    private val threadName: String = "TTC2PA-IO"
    override fun newThread(r: Runnable): Thread {
        return Thread({ runGuarded(r, this) }, threadName)
    }

    companion object {
        private val logTag = C2paThreadFactory::class.java.simpleName
        fun runGuarded(r: Runnable, factory: C2paThreadFactory) {
            // The priority is set from inside the new thread, so it affects that worker and not
            // the caller.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            try {
                r.run()
            } catch (e: Throwable) {
                Logger.e(logTag, "C2paThreadFactory error when running in thread ${factory.threadName}", e)
            }
        }
    }
}
