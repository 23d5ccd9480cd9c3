package com.bytedance.dreamina.database.dao

import com.bytedance.dreamina.database.entity.VideoTemplateDetectTaskEntity

/**
 * Video template detection tasks of the table video_template_detect_task, keyed by submit id.
 */
interface VideoTemplateDetectTaskDao {

    fun insert(entity: VideoTemplateDetectTaskEntity)

    fun updateDuration(submitId: String, duration: Long)

    fun updateExtractPath(submitId: String, extractPath: String?)

    fun updateStatus(submitId: String, status: Int)

    fun updateVid(submitId: String, vid: String?)
}
