package com.bytedance.dreamina.agreement

/**
 * What a lip sync record shows before the server answers: its image and duration.
 */
data class DALipSyncMockData(
    val imageInfo: DAImageInfo? = null,
    val durationMs: Int? = null,
) : DADraftCustomMockData()
