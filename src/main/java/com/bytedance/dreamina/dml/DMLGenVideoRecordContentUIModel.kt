package com.bytedance.dreamina.dml

import com.bytedance.dreamina.streamprotocol.VideoInfo

/** What a video record's card shows in its content area. */
class DMLGenVideoRecordContentUIModel(val videoItemUIModel: DMLGenVideoItemUIModel?)

/** The record's video as its card plays it. */
class DMLGenVideoItemUIModel(val videoInfoModelPicker: DMLVideoInfoModelPicker?)

/** Chooses which of a video's streams to play in a box of a given size. */
class DMLVideoInfoModelPicker(private val videoInfos: List<VideoInfo>) {
    /**
     * The largest stream that fits within [width] x [height]; when none fits (a box not laid out
     * yet is 0 x 0), the first stream.
     */
    fun findVideoInfoModel(width: Int, height: Int): VideoInfo? =
        videoInfos.filter { (it.width?.toInt() ?: 0) <= width && (it.height?.toInt() ?: 0) <= height }
            .maxByOrNull { (it.width?.toInt() ?: 0) * (it.height?.toInt() ?: 0) }
            ?: videoInfos.firstOrNull()
}
