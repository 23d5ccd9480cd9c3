package com.bytedance.dreamina.agreement

/**
 * A lip sync input and where it comes from.
 */
data class DALipSyncInputResource<T>(
    val resource: T,
    val sourceFrom: DAResourceSourceFrom?,
)
