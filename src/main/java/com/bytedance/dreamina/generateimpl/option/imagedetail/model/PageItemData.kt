package com.bytedance.dreamina.generateimpl.option.imagedetail.model

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import java.io.Serializable

/**
 * Pager中的数据
 */
data class PageItemData(
    val recordId: String = "",
    val defaultCoverUrl: String? = null,
    val itemId: String = "",
    val reportData: GenerateReportData? = null,
    val index: Int = 0
): Serializable
