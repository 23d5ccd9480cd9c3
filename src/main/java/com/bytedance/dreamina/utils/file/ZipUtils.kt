/*
 * Unpacks each entry of the archive under targetDir, making folders as needed and overwriting
 * files that are already there. An entry whose canonical path falls outside targetDir, such as one
 * named ../x, is skipped, and the other entries are still unpacked.
 */
package com.bytedance.dreamina.utils.file

import java.io.File
import java.util.zip.ZipFile

/** Unpacks zip archives. */
object ZipUtils {
    /** Unpacks [zip] into [targetDir]. */
    fun unzip(zip: File, targetDir: File) {
        ZipFile(zip).use { archive ->
            for (entry in archive.entries()) {
                val target = File(targetDir, entry.name)
                val baseDir = targetDir.canonicalPath
                val targetPath = target.canonicalPath
                if (targetPath != baseDir && !targetPath.startsWith(baseDir + File.separator)) continue
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    archive.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
            }
        }
    }
}
