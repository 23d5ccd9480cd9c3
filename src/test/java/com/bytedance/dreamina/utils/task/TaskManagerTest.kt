/*
 * Checks that tasks sharing the first argument of getOrCreateTask run one at a time. The second
 * task waits as Pending until the first is completed or dismissed, and then starts. Status changes
 * are delivered on the main looper, so the test idles it before reading status values.
 */
package com.bytedance.dreamina.utils.task

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskManagerTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tasksRunOneAtATimeAndTheNextStartsWhenOneEnds() {
        // Both tasks go into the same "test" group, so the second must wait for the first.
        val first = TaskManager.getOrCreateTask("test", TaskConfig("first"))
        val second = TaskManager.getOrCreateTask("test", TaskConfig("second"))
        idle()

        assertEquals(TaskStatus.Running, first.status.value)
        assertEquals(TaskStatus.Pending, second.status.value)
        // Asking again with an equal config returns the existing task instead of creating a third.
        assertSame(first, TaskManager.getOrCreateTask("test", TaskConfig("first")))
        // Completing a task that has not started is refused and returns false.
        assertEquals(false, TaskManager.complete("test", second.id, null))

        // Completing the running task stores its result and releases the group's next task.
        assertTrue(TaskManager.complete("test", first.id, "done"))
        idle()
        assertEquals(TaskStatus.Completed("done"), first.status.value)
        assertEquals(TaskStatus.Running, second.status.value)

        // Dismissing the running task ends it as an Error rather than Completed.
        assertTrue(TaskManager.dismiss("test", second.id, "stop"))
        idle()
        assertTrue(second.status.value is TaskStatus.Error)
        // Both completed and dismissed tasks are listed, in the order they finished.
        assertEquals(listOf(first, second), TaskManager.getCompletedTasks())
    }
}
