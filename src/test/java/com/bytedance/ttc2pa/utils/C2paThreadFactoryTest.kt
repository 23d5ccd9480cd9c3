/*
 * Checks that C2paThreadFactory names its threads TTC2PA-IO and that an exception thrown by the
 * task is caught inside the thread, so a handler set on the thread never receives it.
 */
package com.bytedance.ttc2pa.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class C2paThreadFactoryTest {

    @Test
    fun failingTaskIsContainedInItsNamedThread() {
        var uncaught: Throwable? = null
        var name: String? = null
        val thread = C2paThreadFactory().newThread {
            name = Thread.currentThread().name
            throw IllegalStateException("boom")
        }
        // The handler is set after the thread is created, so it would only be reached if the
        // exception escaped the task.
        thread.setUncaughtExceptionHandler { _, e -> uncaught = e }
        thread.start()
        // Waits up to five seconds; both captured values are written by the thread before join
        // returns.
        thread.join(5_000)

        assertEquals("TTC2PA-IO", name)
        assertNull(uncaught)
    }
}
