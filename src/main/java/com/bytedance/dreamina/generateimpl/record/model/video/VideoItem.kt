package com.bytedance.dreamina.generateimpl.record.model.video

import com.bytedance.dreamina.streamprotocol.Thumb
import com.bytedance.dreamina.streamprotocol.VideoInfo

/**
 * 单条视频子项信息。
 *
 * - [thumb]：缩略图信息
 * - [coverUrl]：封面 URL
 * - [coverUrlMap]：尺寸到封面 URL 的映射
 */
data class VideoItem(
    val id: String,
    val vid: String,
    val durationMs: Long,
    val videoSizeType: Int?,
    val transcodeStatus: Int,
    val transcodedVideo: Map<String, VideoInfo>?,
    val thumb: Thumb?,
    val watermarkType: Int?,
    val coverUrl: String,
    val coverUrlMap: Map<String, String>?,
    // 按“最长边（px）”获取对应的封面，可为空。
    val pickCoverUrlByLongestSide: ((Int) -> String)? = null,
)
