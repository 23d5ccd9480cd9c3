/*
 * Walks directory trees to sum file sizes, collects a FileResInfo record for each regular file,
 * and keeps one shared running total of bytes. A scan fills the caller's collection.
 * accumulateSizes then replaces the shared total with the sum of those records, and
 * reduceTotalSize subtracts the bytes deleted later.
 */
package com.bytedance.nativesettings.file

import com.bytedance.dreamina.utils.log.BLog
import java.io.File

object BaseFileAbility {
    var totalSize = 0L
        private set

    fun reduceTotalSize(deletedSize: Long) {
        // Clamped so the total never drops below zero; for example, 15 minus 20 gives 0.
        totalSize = (totalSize - deletedSize).coerceAtLeast(0L)
    }

    fun accumulateSizes(
        fileResSet: Collection<FileResInfo>,
        collector: MutableCollection<FileResInfo>? = null
    ): Long {
        var total = 0L
        fileResSet.forEach {
            total = total + it.length
            // Optionally collect every counted file
            collector?.add(it)
        }
        // Replaces rather than adds to the shared total: records of 10 and 5 bytes set it to 15.
        totalSize = total
        return total
    }

    fun scanDirSafely(
        dirPath: String,
        bizTag: String,
        fileSet: MutableCollection<FileResInfo>
    ): Long {
        return try {
            BLog.info("BaseFileAbility", "scan delete file $dirPath")
            val dir = File(dirPath)
            scanDirRecursively(dirPath, bizTag, fileSet)
        } catch (t: Throwable) {
            BLog.error("BaseFileAbility", "scanDirClearly fail. dirPath: $dirPath\n t: $t")
            0L
        }
    }

    fun scanDirRecursively(
        dirPath: String,
        bizTag: String,
        fileSet: MutableCollection<FileResInfo>?
    ): Long {
        // This local total shadows the shared property, so the recursion never changes the
        // object's total.
        var totalSize = 0L
        try {
            BLog.info("BaseFileAbility", "scan delete file $dirPath")
            val dir = File(dirPath)

            if (dir.isDirectory) {
                dir.listFiles()?.forEach { file ->
                    var length = 0L
                    if (file.isDirectory) {
                        length = scanDirRecursively(file.absolutePath, bizTag, fileSet)
                    } else {
                        fileSet?.add(FileResInfo(file.absolutePath, file.length(), bizTag))
                        length = file.length()
                    }
                    totalSize += length
                }
            } else {
                // A path to a plain file counts its length but adds no record.
                totalSize += dir.length()
            }
        } catch (t: Throwable) {
            // On failure, the bytes summed before the error are still returned.
            BLog.error("BaseFileAbility", "scanDirRecursively fail. dirPath: $dirPath\n t: $t")
        }
        return totalSize
    }

}
