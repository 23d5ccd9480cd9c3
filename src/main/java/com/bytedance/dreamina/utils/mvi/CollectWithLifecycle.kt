package com.bytedance.dreamina.utils.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] in the owner's lifecycle scope until it is destroyed; with [autoUnSubscribe]
 * collection stops below STARTED and restarts on each start.
 */
fun <T> collectWithLifecycle(
    flow: Flow<T>,
    lifecycleOwner: LifecycleOwner,
    autoUnSubscribe: Boolean,
    action: suspend (T) -> Unit
): Job = lifecycleOwner.lifecycleScope.launch {
    val source = if (autoUnSubscribe) flow.flowWithLifecycle(lifecycleOwner.lifecycle) else flow
    source.collect { action(it) }
}
