package com.bytedance.dreamina.generateimpl.preflow.core

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskInput
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput
import kotlinx.coroutines.CompletableDeferred

/**
 * One run of a pre-generation step for one input. An executor completes it once; every caller
 * waiting on the same input gets that result.
 */
class GenPreFlowTask<I : GenPreFlowTaskInput, O : GenPreFlowTaskOutput>(val input: I) {

    @Volatile
    var status: GenPreFlowTaskStatus = GenPreFlowTaskStatus.RUNNING
        private set

    @Volatile
    var output: O? = null
        private set

    private val result = CompletableDeferred<Pair<Boolean, O?>>()

    fun complete(status: GenPreFlowTaskStatus, output: O?) {
        if (result.isCompleted) return
        this.output = output
        this.status = status
        result.complete((status == GenPreFlowTaskStatus.SUCCESS) to output)
    }

    suspend fun await(): Pair<Boolean, O?> = result.await()
}
