/*
 * Holds one cleanup rule for a directory and applies it in clean. Once the directory reaches its
 * size limit, the direct children not accessed within maxAge are collected, optionally expanded
 * with their own children, and narrowed by cleanStrategy. The remaining entries are deleted
 * recursively, except those DiskUtils.containsIllegalFile flags.
 */
package com.bytedance.osfix.disk.dm.model.policy

import com.bytedance.osfix.disk.DiskManager
import com.bytedance.osfix.disk.DiskUtils
import java.io.File

class Policy {
    var name: String? = null
    // 路径 
    lateinit var path: String
    // 最大容量
    var acceptableSizeMb = 0
    // 文件最大保留时间
    var maxAgeMillis: Long = 0
    // 清理策略
    var cleanStrategy: CleanStrategy? = null
    var recursive = false
    val maxAge: Long
        get() = maxAgeMillis
     fun getFile(): File {
        return File(path)
    }
     fun clean() {
        val directory = getFile()
        val fileSizeMb = DiskUtils.bytesToMb(DiskUtils.getDirSize(directory))
        DiskManager.diskLog?.d("DiskManager", "DiskPolicy $name delete fileSize=$fileSizeMb MB acceptableSize=$acceptableSizeMb MB")
        // Cleaning goes ahead when the size equals or exceeds the limit, so with the default limit
        // of 0 it always goes ahead; 80 MB against a 100 MB limit returns, while 100 against 100
        // continues.
        if (fileSizeMb < acceptableSizeMb) {
            return
        }
        val allFiles = directory.listFiles() ?: return
        // 过期文件
        val expiredFiles = mutableListOf<File>()
        var filesForClean: List<File> = expiredFiles
        for (file in allFiles) {
            val currentTimeMillis = System.currentTimeMillis()
            // The access time is multiplied by 1000 so it can be subtracted from the current time
            // in milliseconds; a child untouched for longer than maxAge counts as expired.
            var fileAccessTime = DiskUtils.getLatestAccessTime(file) * 1000
            val intervalMillis = currentTimeMillis - fileAccessTime
            if (intervalMillis > maxAge) {
                expiredFiles.add(file)
            }
        }
         // 待清理文件
        val policy = cleanStrategy
        if (expiredFiles.isEmpty() || policy == null) {
            return
        }
        try {
            // Using += on the read-only list builds a new list, so filesForClean holds the expired
            // entries followed by the children of each expired directory, and expiredFiles itself
            // is left unchanged.
            if (recursive) {
                for (file in expiredFiles) {
                    if(file.isDirectory){
                        val files = file.listFiles() ?: continue
                        filesForClean += files

                    }
                }
            }
            // 策略 返回区
            val toRemoveFiles = policy.filterFiles(filesForClean)
            for (file in toRemoveFiles) {
                if(DiskUtils.containsIllegalFile(file)){
                    continue
                }
                DiskManager.diskLog?.d("DiskManager", "DiskPolicy $name delete file: ${file.path}")
                file.deleteRecursively()
            }
        } catch (e: Exception) {
            // An exception ends the deletion loop, and the remaining files stay until the next
            // call; exceptions without a message are not logged.
            val errorMessage = e.message
            if (errorMessage != null) {
                DiskManager.diskLog?.e("DiskManager", errorMessage)
            }
        }
    }
}
