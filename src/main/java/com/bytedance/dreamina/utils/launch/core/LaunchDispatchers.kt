package com.bytedance.dreamina.utils.launch.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Background work shares the default pool, IO the IO pool, and heavy work is held to two at once. */
object LaunchDispatchers {
    private val heavy = Dispatchers.Default.limitedParallelism(2)

    fun bg(): CoroutineDispatcher = Dispatchers.Default

    fun io(): CoroutineDispatcher = Dispatchers.IO

    fun heavy(): CoroutineDispatcher = heavy
}
