package com.bytedance.dreamina.generateapi.model.aifeature

/** Base of the result of a pre-generation step. */
abstract class GenPreFlowTaskOutput {
    var hitCacheStatus: GenPreFlowHitCacheStatus? = null
}
