// Stand-in for the media SDK's video utilities (the SDK can't be had): reads a video's length, and
// cuts a clip out of a video by copying its samples with Android's MediaExtractor and MediaMuxer, without re-encoding.
package com.bytedance.dreamina.libve.util

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import java.nio.ByteBuffer

object VEVideoUtils {
    /** The length of the video in milliseconds; 0 when it can't be read. */
    fun getVideoDuration(path: String): Long = runCatching {
        MediaMetadataRetriever().run {
            setDataSource(path)
            extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull().also { release() }
        }
    }.getOrNull() ?: 0L

    /**
     * Writes the part of [src] between [startMs] and [endMs] to [dst] as mp4; 0 on success, -1
     * when the video can't be read or written.
     */
    fun cropVideo(src: String, dst: String, startMs: Long, endMs: Long): Int = runCatching {
        val extractor = MediaExtractor().apply { setDataSource(src) }
        val muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val tracks = (0 until extractor.trackCount).associateWith { track ->
            extractor.selectTrack(track)
            muxer.addTrack(extractor.getTrackFormat(track))
        }
        muxer.start()
        extractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val buffer = ByteBuffer.allocate(1 shl 20)
        val info = MediaCodec.BufferInfo()
        while (true) {
            info.size = extractor.readSampleData(buffer, 0)
            if (info.size < 0 || extractor.sampleTime > endMs * 1000) break
            info.offset = 0
            info.presentationTimeUs = extractor.sampleTime - startMs * 1000
            info.flags = extractor.sampleFlags
            muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
            extractor.advance()
        }
        muxer.stop()
        muxer.release()
        extractor.release()
        0
    }.getOrDefault(-1)
}
