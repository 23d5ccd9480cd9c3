package com.bytedance.dreamina.generateimpl.preflow.core

import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowHitCacheStatus
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskInput
import com.bytedance.dreamina.generateapi.model.aifeature.GenPreFlowTaskOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Runs one kind of pre-generation step. A task that is running or has succeeded for the same input
 * is shared; a failed one is run again.
 */
abstract class AbsGenPreFlowTaskExecutor<I : GenPreFlowTaskInput, O : GenPreFlowTaskOutput> {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val tag: String
        get() = "GenPreFlow-${getFlowType()}"

    abstract fun getFlowType(): GenPreFlowType

    abstract fun registerTask(task: GenPreFlowTask<I, O>)

    abstract fun findTask(input: I): GenPreFlowTask<I, O>?

    /** Starts the work; the task is completed later through GenPreFlowTask.complete. */
    abstract fun execTask(task: GenPreFlowTask<I, O>)

    fun submit(input: I): GenPreFlowTask<I, O> {
        synchronized(this) {
            val existing = findTask(input)
            if (existing != null && existing.status != GenPreFlowTaskStatus.FAIL) {
                return existing
            }
            val task = GenPreFlowTask<I, O>(input)
            registerTask(task)
            execTask(task)
            return task
        }
    }

    suspend fun run(input: I): Pair<Boolean, O?> {
        val existing = findTask(input)
        val cached = existing != null && existing.status == GenPreFlowTaskStatus.SUCCESS
        val result = submit(input).await()
        result.second?.hitCacheStatus =
            if (cached) GenPreFlowHitCacheStatus.HIT_CACHE else GenPreFlowHitCacheStatus.NOT_HIT_CACHE
        return result
    }
}
