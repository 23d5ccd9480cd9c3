/*
 * Runs each submitted Runnable as a coroutine in GlobalScope and keeps a map from runnable to Job
 * until the task finishes. Jobs start lazily, so the map entry is stored before the task body can
 * remove it.
 */
package com.lm.components.core.push

import com.lm.components.push.depend.IPushThreadPool
import com.lm.components.push.depend.NetTaskType
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @Description: 推送线程池
 */
class PushThreadPool : IPushThreadPool {

    val jobs: HashMap<Runnable, Job>

    init {
        jobs = hashMapOf()
    }

    override fun submitTask(runnable: Runnable?, taskName: String?, type: NetTaskType?) {
        if (runnable == null) return
        // A null or unlisted type falls through to Dispatchers.Default.
        var job = when (type) {
            NetTaskType.DATABASE,
            NetTaskType.NETWORK,
            NetTaskType.IO,
            NetTaskType.IMMEDIATE -> GlobalScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
                runnable.run()
                synchronized(jobs) { jobs.remove(runnable) }
            }
            else -> GlobalScope.launch(Dispatchers.Default, CoroutineStart.LAZY) {
                runnable.run()
                synchronized(jobs) { jobs.remove(runnable) }
            }
        }
        // Submitting the same runnable again overwrites its entry, and whichever copy finishes
        // first removes it.
        synchronized(jobs) { jobs[runnable] = job }
        job.start()

    }
}
