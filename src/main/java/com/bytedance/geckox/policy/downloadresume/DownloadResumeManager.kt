package com.bytedance.geckox.policy.downloadresume

import java.io.File

/** Keeps a broken download's bytes in a swap file beside the version, so a later try goes on from there. */
object DownloadResumeManager {

    fun swapFile(versionDir: File, destFileName: String) = File(versionDir, "$destFileName.swap")

    /** The swap file and how many bytes it already holds. */
    fun getBreakPoint(versionDir: File, destFileName: String): Pair<File, Long> {
        val file = swapFile(versionDir, destFileName)
        return file to (if (file.isFile) file.length() else 0L)
    }

    /** A swap file with fewer bytes than the threshold is not worth resuming from. */
    fun shouldDeleteSwapFile(versionDir: File, destFileName: String, swapFile: File, position: Long, threshold: Int): Boolean =
        swapFile != this.swapFile(versionDir, destFileName) || position < threshold
}
