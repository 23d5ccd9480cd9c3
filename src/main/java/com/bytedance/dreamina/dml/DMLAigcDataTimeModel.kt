package com.bytedance.dreamina.dml

/**
 * Times of a record in seconds. A negative value means unknown: the progress calculator then
 * counts the start and queue time as 0 and estimates the generation time.
 */
data class DMLAigcDataTimeModel(
    val createTime: Double,
    val finishTime: Double = -1.0,
    val queueTime: Int = -1,
    val genTime: Int = -1,
)
