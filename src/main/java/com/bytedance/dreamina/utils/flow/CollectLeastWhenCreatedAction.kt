/*
 * Collects a flow until the owner's lifecycle is destroyed, since CREATED holds from creation to
 * destruction; collectLatest cancels an unfinished action once a newer value arrives.
 */
package com.bytedance.dreamina.utils.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class CollectLeastWhenCreatedAction(
    private val flow: Flow<Any?>,
    private val owner: LifecycleOwner,
    private val action: suspend (Any?) -> Unit
) {
    suspend fun collectInState() {
        flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.CREATED).collectLatest(action)
    }
}
