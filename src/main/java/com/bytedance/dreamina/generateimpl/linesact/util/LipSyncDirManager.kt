/*
 * Resolves file paths for lip-sync audio, cover, video and tone files, and clears the temporary
 * ones. Every path getter branches on isDiskManagerEnabled(): when on, paths come from
 * DreaminaFileManager under a lip_sync folder; when off, a fixed file name is appended to a lazily
 * created media or built-in tone directory. clear() follows the same switch, so files written
 * under one setting are removed only if the setting is unchanged when clear runs.
 */
package com.bytedance.dreamina.generateimpl.linesact.util

import com.bytedance.dreamina.settings.disk.isDiskManagerEnabled
import com.bytedance.dreamina.utils.DirectoryUtil
import com.bytedance.dreamina.utils.disk.DreaminaFileStorageType
import com.bytedance.dreamina.utils.disk.DreaminaFileManager
import com.bytedance.dreamina.utils.log.BLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal object LipSyncDirManager {

    /**
     * Resolved and created once, then cached in mediaDir; an empty cached value means it has not
     * been resolved yet.
     */
    fun getMediaDir(): String {
        if (mediaDir.isEmpty()) {
            mediaDir = DirectoryUtil.getDirPath("dreamina_media")
            val dir = File(mediaDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
        return mediaDir
    }

    fun getInBuiltToneDir(): String {
        if (toneDir.isEmpty()) {
            // Ends with a separator because callers append file names directly; getMediaDir's
            // result is appended to the same way.
            toneDir = "${DirectoryUtil.getDirPath("cache")}${File.separator}in_built_tone${File.separator}"
            val dir = File(toneDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }
        }
        return toneDir
    }

    /**
     * Runs on the IO dispatcher, and any exception is logged and swallowed. Without the disk
     * manager only direct children of the media dir are deleted, so non-empty subdirectories and
     * the in_built_tone directory remain.
     */
    suspend fun clear() = withContext(Dispatchers.IO) {
        runCatching {
            if (isDiskManagerEnabled()) {
                BLog.info(
                    TAG,
                    "clear all files in ${DreaminaFileManager.getOrCreateFilePath(
                        DreaminaFileStorageType.TEMPORARY,
                        arrayOf("lip_sync"), null
                    )}"
                )
                DreaminaFileManager.deleteFile(DreaminaFileStorageType.TEMPORARY, arrayOf("lip_sync"), null)
            } else {
                val mediaDir = File(getMediaDir())
                BLog.info(TAG, "clear all files in ${getMediaDir()}")
                if (mediaDir.exists()) {
                    mediaDir.listFiles()?.forEach { it.delete() }
                } else {
                    true
                }
            }
        }.onFailure {
            BLog.error(TAG, "clear err: ${it.message}")
        }
    }

    /**
     * The same infix always maps to the same path, so a second write overwrites the first.
     */
    fun getAudioPath(infix: String) = if (isDiskManagerEnabled()) {
        DreaminaFileManager.getOrCreateFilePath(
            DreaminaFileStorageType.TEMPORARY,
            arrayOf("lip_sync"),
            "audio_$infix.wav"
        )
    } else {
        "${getMediaDir()}audio_$infix.wav"
    }

    fun getCoverPath(infix: String) = if (isDiskManagerEnabled()) {
        DreaminaFileManager.getOrCreateFilePath(
            DreaminaFileStorageType.TEMPORARY,
            arrayOf("lip_sync"),
            "cover_$infix.png"
        )
    } else {
        "${getMediaDir()}cover_$infix.png"
    }

    fun getVideoPath(infix: String) = if (isDiskManagerEnabled()) {
        DreaminaFileManager.getOrCreateFilePath(
            DreaminaFileStorageType.TEMPORARY,
            arrayOf("lip_sync"),
            "video_$infix.mp4"
        )
    } else {
        "${getMediaDir()}video_$infix.mp4"
    }

    /**
     * Non-temporary tones go to persistent storage or the cache tone directory, and clear() leaves
     * both alone.
     */
    fun getTonePath(infix: String, isTemporaryTone: Boolean) =
        if (isDiskManagerEnabled()) {
            if (isTemporaryTone) {
                DreaminaFileManager.getOrCreateFilePath(
                    DreaminaFileStorageType.TEMPORARY,
                    arrayOf("lip_sync"),
                    "tone_${infix}.mp3"
                )
            } else {
                DreaminaFileManager.getOrCreateFilePath(
                    DreaminaFileStorageType.PERSISTENT,
                    arrayOf("lip_sync"),
                    "tone_${infix}.mp3"
                )
            }
        } else {
            "${if (isTemporaryTone) getMediaDir() else getInBuiltToneDir()}tone_${infix}.mp3"
        }

    private const val TAG = "LipSyncDirManager"
    private var mediaDir = ""
    private var toneDir = ""

}
