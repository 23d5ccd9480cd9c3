/*
 * Submits three tasks to a PushThreadPool, typed NETWORK, null and IO, and waits up to five
 * seconds for the latch to reach zero from two. A task counts down only when it runs on a thread
 * other than the caller's. The third task is null and contributes nothing, so the first two alone
 * must both run off the test thread.
 */
package com.lm.components.core.push

import com.lm.components.push.depend.NetTaskType
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class PushThreadPoolTest {

    @Test
    fun submittedTasksRunOffTheCallerWhateverTheirType() {
        val pool = PushThreadPool()
        val done = CountDownLatch(2)
        val caller = Thread.currentThread()
        val task = Runnable { if (Thread.currentThread() != caller) done.countDown() }
        pool.submitTask(task, "network", NetTaskType.NETWORK)
        pool.submitTask(Runnable { task.run() }, "other", null)
        pool.submitTask(null, "none", NetTaskType.IO)
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
