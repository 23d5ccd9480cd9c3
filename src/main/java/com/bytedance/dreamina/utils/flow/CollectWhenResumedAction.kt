/*
 * Passes flow values to the collector only while the owner is resumed; a pause cancels the
 * upstream collection, and the next resume collects the flow anew.
 */
package com.bytedance.dreamina.utils.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CollectWhenResumedAction(
    private val flow: Flow<Any?>,
    private val owner: LifecycleOwner,
    private val collector: FlowCollector<Any?>
) {

    suspend fun collectInState() {
        flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.RESUMED).collect(collector)
    }
}
