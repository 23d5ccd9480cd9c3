package com.bytedance.dreamina.utils.launch.core

/**
 * Describes a launch task: its unique name, where it runs, in which process, its order among
 * ready tasks, the tasks it waits for, and whether it waits for the privacy agreement.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class TaskParams(
    val name: String,
    val dispatcher: TaskDispatcher = TaskDispatcher.BG,
    val process: TaskProcess = TaskProcess.MAIN,
    val priority: Int = 0,
    val dependencies: Array<String> = [],
    val dependsOnPrivacy: Boolean = false
)
