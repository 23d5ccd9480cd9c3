/*
 * Gathers device memory, external storage and per-app storage figures into a flat string map, with
 * each size converted to megabytes by DiskUtils.bytesToMb. collectDiskInfo fills one mutable map
 * by calling four private helpers in a fixed order. Each helper writes only its own keys and reads
 * nothing the others wrote. The four app-directory sizes are also summed into one rounded total.
 */
package com.bytedance.osfix.disk.analysis

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.bytedance.osfix.disk.DiskManager
import com.bytedance.osfix.disk.DiskUtils
import kotlin.math.roundToInt

class DiskAnalysis(appContext: Context) {
    /**
     * The application context is kept rather than the caller's, so an Activity passed in is not
     * retained by this object.
     */
    private val context: Context = appContext.applicationContext
    /**
     * One try wraps all four helpers, so if one throws the rest are skipped and the partial map is
     * still returned; for example, a failure in the external-storage step leaves only the two
     * memory keys.
     */
    fun collectDiskInfo(): Map<String, String> {
        val info = mutableMapOf<String, String>()
        try {
            addMemoryInfo(info)
            addExternalStorageInfo(info)
            addAppStorageInfo(info)
            addAppDirectoryInfo(info)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return info
    }

    private fun addMemoryInfo(info: MutableMap<String, String>) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        info["mem_total_size"] = DiskUtils.bytesToMb(memoryInfo.totalMem).toString()
        info["mem_free_size"] = DiskUtils.bytesToMb(memoryInfo.availMem).toString()
    }

    private fun addAppStorageInfo(info: MutableMap<String, String>) {
        // StorageStats needs API 26; on older devices the three app_* keys are absent from the
        // map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageStats = DiskUtils.getStorageStats(context)
            info["app_size"] = DiskUtils.bytesToMb(storageStats.appBytes).toString()
            info["app_cache_size"] = DiskUtils.bytesToMb(storageStats.cacheBytes).toString()
            info["app_data_size"] = DiskUtils.bytesToMb(storageStats.dataBytes).toString()
        }
    }
  
    private fun addExternalStorageInfo(info: MutableMap<String, String>) {
        // availableBytes counts space the app may use, while freeBytes also includes blocks the
        // file system reserves, so free_size can exceed available_size.
        val statFs = StatFs(Environment.getExternalStorageDirectory().path)
        val total = statFs.totalBytes
        val available = statFs.availableBytes
        val free = statFs.freeBytes
        info["total_size"] = DiskUtils.bytesToMb(total).toString()
        info["available_size"] = DiskUtils.bytesToMb(available).toString()
        info["free_size"] = DiskUtils.bytesToMb(free).toString()
    }

    private fun addAppDirectoryInfo(info: MutableMap<String, String>) {
        // Each total stays 0.0 when its directory is null, for example when external storage is
        // unmounted, so all five keys below are always written.
        var totalInternalFileSize = 0.0
        var totalInternalCacheFileSize = 0.0
        var totalExternalFileSize = 0.0
        var totalExternalCacheFileSize = 0.0
        // Reads DiskManager's context rather than this instance's own context.
        val appContext = DiskManager.applicationContext
        val internalFiles = appContext.filesDir
        if (internalFiles != null) {
            totalInternalFileSize = DiskUtils.bytesToMb(DiskUtils.getDirSize(internalFiles))
        }
        val internalCache = appContext.cacheDir
        if (internalCache != null){
            totalInternalCacheFileSize = DiskUtils.bytesToMb(DiskUtils.getDirSize(internalCache))
        }
        val externalFiles = appContext.getExternalFilesDir(null)
        if (externalFiles != null){
            totalExternalFileSize = DiskUtils.bytesToMb(DiskUtils.getDirSize(externalFiles))
        }
        val externalCache = appContext.externalCacheDir
        if (externalCache != null) {
            totalExternalCacheFileSize = DiskUtils.bytesToMb(DiskUtils.getDirSize(externalCache))
        }
        // The total usage is rounded by multiplying by 100, applying roundToInt and dividing by
        // 100: a sum of 12.345 becomes 1234.5, rounds to 1235, and is stored as 12.35.
        info["total_internal_files_size"] = totalInternalFileSize.toString()
        info["total_internal_cache_size"] = totalInternalCacheFileSize.toString()
        info["total_external_files_size"] = totalExternalFileSize.toString()
        info["total_external_cache_size"] = totalExternalCacheFileSize.toString()
        // Sum rounded to two decimal places
        info["total_usage_size"] = (((totalInternalFileSize + totalInternalCacheFileSize + totalExternalFileSize + totalExternalCacheFileSize) * 100.0).roundToInt() / 100.0).toString()
    }
}
