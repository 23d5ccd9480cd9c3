package com.bytedance.dreamina.generateimpl.manager.feature.regen

import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import kotlinx.coroutines.CoroutineScope

/** How a feature submits one of its records again. */
interface IAIFeatureReGenerate<D : IGenRecordData> {
    fun reGen(hostScope: CoroutineScope, data: D)
}
