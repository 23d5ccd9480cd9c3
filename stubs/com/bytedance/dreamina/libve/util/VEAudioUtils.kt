// Stand-in for the media SDK's audio utilities (the SDK can't be had): reads the length of an audio
// file and cuts a part of it. A PCM WAV file is read and cut from its own header and samples;
// other formats go through Android's MediaMetadataRetriever and MediaExtractor/MediaMuxer.
package com.bytedance.dreamina.libve.util

import android.media.MediaMetadataRetriever
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object VEAudioUtils {

    /** The WAV file's byte rate and where and how long its sample data is, or null for any other file. */
    private fun wavLayout(path: String): Triple<Int, Long, Long>? = runCatching {
        RandomAccessFile(path, "r").use { file ->
            val head = ByteArray(12).also { file.readFully(it) }
            if (String(head, 0, 4) != "RIFF" || String(head, 8, 4) != "WAVE") return null
            var byteRate = 0
            while (file.filePointer + 8 <= file.length()) {
                val chunk = ByteArray(8).also { file.readFully(it) }
                val size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int.toLong() and 0xffffffffL
                when (String(chunk, 0, 4)) {
                    "fmt " -> {
                        val fmt = ByteArray(size.toInt()).also { file.readFully(it) }
                        byteRate = ByteBuffer.wrap(fmt, 8, 4).order(ByteOrder.LITTLE_ENDIAN).int
                    }
                    "data" -> return if (byteRate > 0) Triple(byteRate, file.filePointer, minOf(size, file.length() - file.filePointer)) else null
                    else -> file.seek(file.filePointer + size)
                }
            }
            null
        }
    }.getOrNull()

    /** The length of the audio in milliseconds; 0 when it can't be read. */
    fun getAudioDuration(path: String): Long {
        wavLayout(path)?.let { (byteRate, _, size) -> return size * 1000 / byteRate }
        return runCatching {
            MediaMetadataRetriever().run {
                setDataSource(path)
                extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull().also { release() }
            }
        }.getOrNull() ?: 0L
    }

    /** Writes the part of [src] between [startMs] and [endMs] to [dst]; 0 on success, -1 when it fails. */
    fun cropAudio(src: String, dst: String, startMs: Long, endMs: Long): Int {
        val (byteRate, offset, size) = wavLayout(src) ?: return VEVideoUtils.cropVideo(src, dst, startMs, endMs)
        return runCatching {
            val align = 4
            val from = (startMs * byteRate / 1000 / align * align).coerceIn(0, size)
            val to = (endMs * byteRate / 1000 / align * align).coerceIn(from, size)
            val source = File(src).readBytes()
            val header = source.copyOfRange(0, offset.toInt())
            ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN).apply {
                putInt(4, (header.size - 8 + to - from).toInt())
                putInt(header.size - 4, (to - from).toInt())
            }
            File(dst).apply { parentFile?.mkdirs() }.outputStream().use {
                it.write(header)
                it.write(source, (offset + from).toInt(), (to - from).toInt())
            }
            0
        }.getOrDefault(-1)
    }
}
