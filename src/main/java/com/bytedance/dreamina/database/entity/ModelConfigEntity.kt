/*
 * Stores per-uid image, video and video-template model configs as JSON, plus an update time.
 */
package com.bytedance.dreamina.database.entity

data class ModelConfigEntity(
    val uid: String,
    val updatedTime: Long,
    val imageConfigJson: String,
    val videoConfigJson: String,
    val videoTemplateModelConfigJson: String,
) {
    companion object {}
}
