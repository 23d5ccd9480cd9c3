package com.bytedance.dreamina.utils.disk

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import com.bytedance.dreamina.utils.MD5Utils
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.log.BLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Dreamina File Manager Implementation
 * Manages temporary and persistent file storage
 * Automatically cleans up temporary files older than expirationThreshold when system is not overloaded
 */
internal class DreaminaFileManagerImpl : IDreaminaFileManager {

    companion object {
        private const val TAG = "DreaminaFileManager"

        lateinit var applicationContext: Context
    }

    private val initialized = AtomicBoolean(false)
    private val scope = CoroutineScope(Dispatchers.IO)

    // Cache cleanup configuration
    private var cacheSizeThreshold = 70L
    private var cacheSizeTarget = 50L
    private var cleanInterval: Long = 1800000L // Default cleanInterval: 30 minutes
    private var expirationThreshold: Long = 1800000L // Default expirationThreshold: 30 minutes

    /**
     * Starts a periodic cleanup task that runs at fixed intervals
     */
    private fun startCacheCleanupTask() {
        scope.launch {
            // The first pass runs as soon as the task starts and later passes wait cleanInterval.
            // The scope is never cancelled here, so the loop lasts as long as the process.
            while (true) {
                // Only clean up if the system is not overloaded
                if (canRunCleanup()) {
                    cleanTemporaryCache()
                }
                // Wait for next cleanup interval
                delay(cleanInterval)
            }
        }
    }

    /**
     * Checks if the system is currently low on memory
     */
    private fun isLowMemory(): Boolean {
        val activityManager = applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memInfo)
        return memInfo.lowMemory
    }

    /**
     * Determines if cleanup should run based on system state
     * Returns false if the system is under memory pressure
     */
    private fun canRunCleanup(): Boolean {
        try {
            // Check memory pressure
            if (isLowMemory()) {
                return false
            }
        } catch (e: Exception) {
            // If the memory check throws, cleanup still runs.
            BLog.error(TAG, "Error checking system load: ${e.message}", e)
        }

        // By default, allow cleanup to run if none of the conditions above matched
        return true
    }

    override fun fileExists(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * Gets the base directory path for file storage based on the specified type
     * @param fileType The type of file storage (temporary or persistent)
     * @return The absolute path to the corresponding directory
     */
    override fun getBaseDir(fileType: DreaminaFileStorageType): String {
        val baseDir = when (fileType) {
            DreaminaFileStorageType.TEMPORARY -> {
                // The base directory comes from ModuleCommon.getApplication(), not from the context
                // passed to init.
                ModuleCommon.getApplication()
                    .cacheDir.absolutePath
            }
            DreaminaFileStorageType.PERSISTENT -> {
                ModuleCommon.getApplication()
                    .filesDir.absolutePath
            }
        }
        val dreaminaFileDir = "dreamina_file"
        return "$baseDir${File.separator}$dreaminaFileDir"
    }

    /**
     * Cleans up expired temporary files.
     * Processes files by recursively traversing directories and determines whether to
     * delete based on last modified time rather than actual size calculation.
     */
    private suspend fun cleanTemporaryCache() {
        val tempDir = File(getBaseDir(DreaminaFileStorageType.TEMPORARY))
        val currentTime = System.currentTimeMillis()
        // A missing temp directory only skips this pass. The loop keeps running.
        if (!tempDir.exists() || !tempDir.isDirectory) {
            BLog.debug(TAG, "Cache directory does not exist: ${tempDir.absolutePath}")
            return
        }
        processDirectory(tempDir, currentTime)
    }

    /**
     * Recursively processes a directory and its subdirectories
     * Checks file last modified time and removes files that exceed the threshold
     */
    private suspend fun processDirectory(dir: File, currentTime: Long) {
        val files = dir.listFiles() ?: return

        for (file in files) {
            // Only files are removed. Emptied subdirectories stay in place.
            if (file.isDirectory) {
                processDirectory(file, currentTime)
            } else {
                // Ages are measured against the single time taken when the pass began. With the 30
                // minute default, a file last modified 31 minutes earlier has an age of 1860000 ms
                // and is deleted. One exactly 30 minutes old is kept, because the comparison is
                // strict.
                val fileAge = currentTime - file.lastModified()
                if (fileAge > expirationThreshold) {
                    try {
                        if (file.delete()) {
                            BLog.debug(TAG, "Deleted expired file: ${file.absolutePath}")
                        } else {
                            BLog.error(TAG, "Failed to delete expired file: ${file.absolutePath}")
                        }
                        // Small delay between file operations
                        delay(10)
                    } catch (e: Throwable) {
                        BLog.error(TAG, "Error deleting file ${file.absolutePath}: ${e.message}", e)
                    }
                }
            }
        }
    }

    override fun init(
        context: Context,
        enableDiskManager: Boolean,
        cacheSizeThreshold: Long,
        cacheSizeTarget: Long,
        cleanInterval: Long,
        expirationThreshold: Long,
    ) {
        this.cacheSizeThreshold = cacheSizeThreshold
        this.cacheSizeTarget = cacheSizeTarget
        this.cleanInterval = cleanInterval
        this.expirationThreshold = expirationThreshold
        // Ensure initialization happens only once
        if (!initialized.getAndSet(true)) {
            applicationContext = context.applicationContext
            BLog.info(TAG, "DreaminaFileManager initialized successfully, enable disk manager: $enableDiskManager, cleanInterval: $cleanInterval, expirationThreshold: $expirationThreshold")

            // Start the cache cleanup task
            if (enableDiskManager) {
                startCacheCleanupTask()
            }
        }
    }

    /**
     * Saves a bitmap to a file in the specified path
     * @param fileType The type of file storage (temporary or persistent)
     * @param moduleName The module name for organizing files
     * @param fileName The file name
     * @param bitmap The bitmap to save
     * @param format The compression format
     * @param quality The compression quality (0-100)
     * @return True if the bitmap was successfully saved, false otherwise
     */
    override fun saveBitmap(
        fileType: DreaminaFileStorageType,
        moduleName: Array<String>,
        fileName: String,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
        quality: Int,
    ): Boolean {
        return try {
            val filePath = getOrCreateFilePath(fileType, moduleName, fileName)
            val file = File(filePath)
            // An existing file at this path is truncated. If the directory could not be created,
            // opening the stream throws an IOException and the method returns false.
            FileOutputStream(file).use { stream ->
                val result = bitmap.compress(format, quality, stream)
                stream.flush()
                if (result) {
                    BLog.debug(TAG, "Successfully wrote bitmap to: $filePath")
                    // Returning from inside use still closes the stream.
                    return true
                } else {
                    BLog.error(TAG, "Failed to compress bitmap to: $filePath")
                    return false
                }
            }
        } catch (e: IOException) {
            BLog.error(TAG, "Error moduleName: $moduleName, Error writing bitmap: ${e.message}", e)
            false
        }
    }

    override fun getOrCreateFilePath(
        fileType: DreaminaFileStorageType,
        moduleName: Array<out String>,
        fileName: String?,
    ): String {
        val baseDir = getBaseDir(fileType)
        // Create module-specific directory path
        val fileSeparator = File.separator
        val moduleDir = moduleName.joinToString(fileSeparator)
        // Combine base directory with module directory
        val fullDirPath = if (moduleDir.isNotEmpty()) {
            "$baseDir$fileSeparator$moduleDir"
        } else {
            baseDir
        }

        val file = File(fullDirPath)
        if (!file.exists() && file.mkdirs()) {
            BLog.debug(TAG, "Created directory: ${file.absolutePath}")
        } else if (!file.exists()) {
            BLog.error(TAG, "Failed to create directory: ${file.absolutePath}")
        }
        // If fileName is provided, return the full file path
        return if (!fileName.isNullOrEmpty()) {
            "$fullDirPath$fileSeparator$fileName"
        } else {
            // Otherwise, return just the module directory path
            file.absolutePath
        }
    }

    override fun deleteFile(
        fileType: DreaminaFileStorageType,
        moduleName: Array<out String>,
        fileName: String?,
    ): Boolean {
        // This creates the module directories before deleting, so deleting a missing module
        // directory leaves an empty one behind and returns true.
        val filePath = getOrCreateFilePath(fileType, moduleName, fileName)
        val file = File(filePath)
        var result = true

        // A path that does not exist is reported as a successful delete.
        if (file.exists()) {
            result = if (file.isDirectory) {
                deleteRecursively(file)
            } else {
                file.delete()
            }
            if (result) {
                BLog.debug(TAG, "Deleted successfully: $filePath")
            } else {
                BLog.error(TAG, "Failed to delete: $filePath")
            }
        } else {
            BLog.warn(TAG, "File not exists: $filePath")
        }
        return result
    }

    /**
     * Deletes a file, or recursively deletes the contents of a directory
     */
    private fun deleteRecursively(file: File): Boolean {
        return try {
            var result = true // A missing file is considered a success
            if (file.exists()) {
                if (!file.isDirectory) {
                    result = file.delete()
                } else {
                    // The directory itself is never deleted, only its contents. Deletion stops at
                    // the first child that fails, and a null listing counts as success.
                    val children = file.listFiles()
                    if (children != null) {
                        for (child in children) {
                            if (!deleteRecursively(child)) {
                                BLog.error(TAG, "Failed to delete file: ${child.absolutePath}")
                                result = false
                                break
                            }
                        }
                    }
                }
            }
            result
        } catch (e: Throwable) {
            BLog.error(TAG, "Error deleting directory ${file.absolutePath}", e)
            false
        }
    }

    override fun generateFileName(str: String?, suffix: String): String {
        return try {
            // If string is provided, generate MD5 hash; otherwise use UUID
            val prefix = str?.let { MD5Utils.md5(it) } ?: UUID.randomUUID().toString()

            // Ensure suffix has correct format with a dot
            if (suffix.contains(".")) {
                "$prefix$suffix"
            } else {
                "$prefix.$suffix"
            }
        } catch (e: Exception) {
            BLog.error(TAG, "Error generating MD5: ${e.message}", e)
            // Fallback to timestamp if MD5 generation fails
            System.currentTimeMillis().toString() + if (suffix.contains(".")) suffix else ".$suffix"
        }
    }
}
