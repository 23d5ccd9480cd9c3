/*
 * Story publish task record. Every field has a default, so an empty instance is valid. In it,
 * downloadable starts at 1 and the other integer flags start at 0.
 */
package com.bytedance.dreamina.database.entity

data class StoryPublishTaskEntity(
    val taskId: String = "",
    val title: String = "",
    val description: String = "",
    val vid: String = "",
    val actKey: String? = null,
    val actName: String? = null,
    val status: String = "",
    val progress: Int = 0,
    val production: String = "",
    val compressDone: Int = 0,
    val downloadable: Int = 1,
    val publicProcessInfo: Int = 0
) {
    companion object {}
}
