package com.bytedance.dreamina.feedbackapi

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.dml.DMLGenRecordFeedUIModel

/**
 * [DMLAigcData]是底层数据对象，对应feed中具体的一个图片。[DMLGenRecordFeedUIModel]是上游对象。
 */
data class FeedbackAigcData(
    val dmlAigcData: DMLAigcData? = null,
    val uiData: DMLGenRecordFeedUIModel? = null,
)
