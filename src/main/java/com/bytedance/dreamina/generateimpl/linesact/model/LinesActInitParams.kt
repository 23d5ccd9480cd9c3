package com.bytedance.dreamina.generateimpl.linesact.model

import java.io.Serializable

/**
 * What the lines act page opens with: the reference, effect, source and tone to start from.
 */
data class LinesActInitParams(
    val isFirst: Boolean = true,
    val enterUpload: Boolean = false,
    val ref: LinesActRef? = null,
    val effect: LinesActEffect? = null,
    val source: LinesActSource? = null,
    val tone: LinesActTone? = null,
    val supportModeList: List<Int> = emptyList(),
    val requestId: String = "",
    val reportParams: LinesActReportParams? = null,
    val historyId: String? = null,
    val itemId: String? = null,
) : Serializable
