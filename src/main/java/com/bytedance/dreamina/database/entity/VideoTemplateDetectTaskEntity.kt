/*
 * Video template detect task record. Every field has a default, and duration is the only var, so
 * it can change after construction.
 */
package com.bytedance.dreamina.database.entity

/**
 * 视频模板检测任务实体类
 */
data class VideoTemplateDetectTaskEntity(
    val submitId: String = "",
    val localPath: String = "",
    val extractPath: String? = null,
    var duration: Long = 0L,
    val width: Int = 0,
    val height: Int = 0,
    val status: Int = 0,
    val vid: String? = null,
    val userId: Long? = null,
) {
    companion object {}
}
