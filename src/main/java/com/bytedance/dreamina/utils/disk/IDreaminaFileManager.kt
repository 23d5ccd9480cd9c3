/*
 * Declares the interface to the app's own files: callers name a storage type, a module path and a
 * file name, and get back a path, a saved bitmap or a delete result. Its init call takes the size,
 * interval and expiry limits for cleaning the disk cache.
 */
package com.bytedance.dreamina.utils.disk

import android.content.Context
import android.graphics.Bitmap

/**
 * Files of the app under <cache or files dir>/dreamina_file/<module...>/<name>.
 */
interface IDreaminaFileManager {

    fun init(
        context: Context,
        enableDiskManager: Boolean,
        cacheSizeThreshold: Long,
        cacheSizeTarget: Long,
        cleanInterval: Long,
        expirationThreshold: Long,
    )

    fun fileExists(path: String): Boolean

    fun getBaseDir(fileType: DreaminaFileStorageType): String

    /**
     * Quality defaults to 100, the top of Bitmap's compress quality range of 0 to 100.
     */
    fun saveBitmap(
        fileType: DreaminaFileStorageType,
        moduleName: Array<String>,
        fileName: String,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int = 100,
    ): Boolean

    fun getOrCreateFilePath(fileType: DreaminaFileStorageType, moduleName: Array<out String>, fileName: String?): String

    fun deleteFile(fileType: DreaminaFileStorageType, moduleName: Array<out String>, fileName: String?): Boolean

    fun generateFileName(str: String?, suffix: String): String
}
