/*
 * A sealed, serializable hierarchy. The abstract ImageRef and VideoRef branches sort each concrete
 * reference by media kind, so code can match either on a branch or on RemoteImage and RemoteVideo
 * themselves.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import java.io.Serializable

/**
 * The reference that the lines act page animates: an image (with its face detect result) or a
 * video.
 */
sealed class LinesActRef : Serializable {
    abstract class ImageRef : LinesActRef()

    abstract class VideoRef : LinesActRef()

    /**
     * detectRes defaults to null, so a remote image can be built before any detect result is
     * attached.
     */
    data class RemoteImage(
        val imageMimeType: String,
        val imageFormat: String,
        val imageWidth: Int,
        val imageHeight: Int,
        val srcUrl: String,
        val historyId: String,
        val itemId: String,
        val tosKey: String,
        val detectRes: LipSyncDetectRes? = null,
    ) : ImageRef()

    /**
     * Unlike RemoteImage, this carries a vid, a duration and a cover URL, but no detect result.
     */
    data class RemoteVideo(
        val videoMimeType: String,
        val videoFormat: String,
        val videoWidth: Int,
        val videoHeight: Int,
        val srcUrl: String,
        val duration: Long,
        val historyId: String,
        val itemId: String,
        val vid: String,
        val coverUrl: String,
    ) : VideoRef()
}
