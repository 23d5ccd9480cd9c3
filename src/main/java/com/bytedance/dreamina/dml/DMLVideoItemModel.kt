/*
 * Reads an EffectVideo's fields once, at construction, into flat nullable properties. URL, size
 * and frame rate come from its original stream, and are null when that stream is absent.
 */
package com.bytedance.dreamina.dml

import com.bytedance.dreamina.streamprotocol.EffectVideo
import com.bytedance.dreamina.streamprotocol.Thumb
import com.bytedance.dreamina.streamprotocol.VideoInfo

/**
 * The video of a result as a record shows it.
 */
class DMLVideoItemModel(video: EffectVideo, val coverUrlMap: Map<String, String>?) {
    val videoId: String? = video.videoId
    val videoUrl: String? = video.originVideo?.videoUrl
    val duration: Long? = video.duration
    val durationMs: Long? = video.durationMs
    val width: Int? = video.originVideo?.width
    val height: Int? = video.originVideo?.height
    val fps: Int? = video.originVideo?.fps
    val thumb: Thumb? = video.thumb
    val coverUrl: String? = video.coverUrl
    /**
     * Holds the same value as coverUrl.
     */
    val coverImage: String? = video.coverUrl
    /**
     * This is the source's own map, while videoInfoMap below is a separate copy that is empty
     * rather than null when there are no transcoded streams.
     */
    val transcodedVideo: Map<String, VideoInfo>? = video.transcodedVideo

    /** The transcoded streams in the server's order. */
    val videoInfoMap: LinkedHashMap<String, VideoInfo> = LinkedHashMap(video.transcodedVideo.orEmpty())
}
