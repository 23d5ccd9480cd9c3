/*
 * Holds a thread-safe list of tasks. Whenever removeFinished or replaceTask drops a task, it first
 * unregisters that task from its monitor. replaceTask swaps out any existing task with the same
 * submitId.
 */
package com.bytedance.dreamina.generateimpl.videoaction.module.longchain

import java.util.concurrent.CopyOnWriteArrayList

abstract class LongChainTaskManager<T : LongChainTask<*,*>> {

    val tasks: CopyOnWriteArrayList<T> = CopyOnWriteArrayList<T>()

    fun allFinished(): Boolean {
        // An empty list counts as all finished.
        return tasks.all { it.finished }
    }

    fun removeFinished() {
        // The copy-on-write iterator walks a snapshot, so removing from the list inside this loop
        // is allowed.
        tasks.iterator().run {
            while (hasNext()) {
                val task = next()
                if (task.finished) {
                    task.unregisterListener()
                    tasks.remove(task)
                }
            }
        }
    }

    fun replaceTask(task: T): T {
        tasks.find { it.submitId == task.submitId }?.let {
            it.unregisterListener()
            tasks.remove(it)
        }
        tasks.add(task)
        return task
    }
}
