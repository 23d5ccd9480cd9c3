package com.bytedance.nativesettings.file

/** Progress (0..1) and the bytes freed of a FileScavenger clean. */
interface IFileCleanListener {
    fun onProgress(progress: Float)

    fun onFinished(deletedSize: Long)
}
