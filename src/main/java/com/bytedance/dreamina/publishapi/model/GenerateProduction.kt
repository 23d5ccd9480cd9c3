package com.bytedance.dreamina.publishapi.model

/** One generated result to publish: its item in the record [generateId]. */
data class GenerateProduction(
    val effectItemId: String,
    val generateId: String,
)
