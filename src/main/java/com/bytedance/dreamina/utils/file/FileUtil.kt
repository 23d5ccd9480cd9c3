package com.bytedance.dreamina.utils.file

import java.io.File

/** Creating and deleting the app's own files. */
object FileUtil {
    fun createDir(path: String): Boolean = File(path).mkdirs()

    fun deleteFile(file: File): Boolean = file.delete()
}
