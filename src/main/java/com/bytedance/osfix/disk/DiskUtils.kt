/*
 * Static file and storage helpers for the disk module: MB conversion, recursive size and
 * access-time walks, a storage-stats query for the app's own uid, and a recursive check that asks
 * JniNative whether any file under a path is in use. The three walks recurse through listFiles and
 * each treats a null listing in its own way.
 */
package com.bytedance.osfix.disk

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.storage.StorageManager
import android.system.Os
import androidx.annotation.RequiresApi
import com.bytedance.osfix.disk.jni.JniNative
import java.io.File
import kotlin.math.round

object DiskUtils {

    fun getLastAccessTime(f: File): Long {
        // Os.stat throws ErrnoException if the path cannot be read; st_atime is in seconds since
        // the epoch.
        val stat = Os.stat(f.absolutePath)
        return stat.st_atime
    }

    fun bytesToMb(size: Long): Double {
        // Example: 1,000,000 bytes gives 0.9537, then round(95.37) / 100 = 0.95; 1,572,864 bytes
        // gives 1.5.
        val sizeFloat = size.toFloat() / (1024 * 1024)
        val sizeRound: Double = round(sizeFloat * 100.0) / 100.0

        return sizeRound
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getStorageStats(context: Context): StorageStats {
        val mStorageStatsManager: StorageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        // Looks up the app's own uid and queries stats for it on the default internal volume.
        val uid = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).uid
        return mStorageStatsManager.queryStatsForUid(StorageManager.UUID_DEFAULT, uid)
    }

    /**
     * 获取文件或者文件夹的最新访问时间， 时间戳， 单位为秒
     *
     * 一般用于判断文件是否长时间未使用
     * */
    fun getLatestAccessTime(file: File?): Long {
        // Null or missing input returns 0, which never wins the max below against a real time.
        if (file == null) {
            return 0L
        } else if (!file.exists()) {
            return 0L
        } else if (file.isDirectory) {
            val listFiles = file.listFiles()
            // An empty or unreadable folder uses its own access time; a non-empty one uses only
            // the newest descendant, not its own.
            if (listFiles == null || listFiles.isEmpty()) {
                return getLastAccessTime(file)
            } else {
                // Example: children at 100 and 250 s give 250.
                var maxTime = 0L
                for (listFile in listFiles) {
                    val itemTime = getLatestAccessTime(listFile)
                    if (itemTime > maxTime) {
                        maxTime = itemTime
                    }
                }
                return maxTime
            }
        } else {
            return getLastAccessTime(file)
        }
    }

    /**
     * 递归计算文件夹大小，单位为字节
     * */
    fun getDirSize(dir: File): Long {
        var dirSize: Long = 0
        // Files add their length and folders recurse; an exception stops the walk at that level
        // and returns the partial sum.
        try {
            val subFiles = dir.listFiles()
            if (subFiles != null) {
                for (file in subFiles) {
                    dirSize += if (file.isDirectory) {
                        getDirSize(file)
                    } else {
                        file.length()
                    }
                }
            }
        } catch (e: Exception) {
            DiskManager.diskLog?.e("DiskManager", e.toString())
        }
        return dirSize
    }


    /**
     * 当前文件或文件夹下是否包含需要保护的file
     * */
    fun containsIllegalFile(dir: File): Boolean {
        // A non-directory path is checked directly.
        if (!dir.isDirectory) {
            return JniNative.isFileInUse(dir.absolutePath)
        }
        val fileList = mutableListOf<File>()
        val dirList = mutableListOf<File>()

        // An unreadable folder counts as containing no protected file.
        val subFiles = dir.listFiles()?: return false

        // Splitting lets all direct files be checked before any recursion; the first hit returns
        // true.
        for (f in subFiles) {
            if (f.isDirectory) {
                dirList.add(f)
            } else {
                fileList.add(f)
            }
        }

        // 先看本地文件是否包含敏感内容（无需进行递归）
        for (f in fileList) {
            if (JniNative.isFileInUse(f.absolutePath)) {
                return true
            }
        }
        // 查看子文件夹
        for (f in dirList) {
            if (containsIllegalFile(f)) {
                return true
            }
        }
        return false
    }
}
