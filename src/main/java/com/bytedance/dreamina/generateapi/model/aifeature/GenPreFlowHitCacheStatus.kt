package com.bytedance.dreamina.generateapi.model.aifeature

/** Whether a pre-flow step was answered from an earlier run of the same input. */
enum class GenPreFlowHitCacheStatus {
    HIT_CACHE,
    NOT_HIT_CACHE,
}
