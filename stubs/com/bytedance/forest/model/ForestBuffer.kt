// Stand-in for the Forest loader's in-memory resource buffer: holds the bytes of a found file.
package com.bytedance.forest.model

import java.io.File

class ForestBuffer {
    var bytes: ByteArray? = null
        private set

    fun hasCache() = bytes != null

    fun canCache() = hasCache()

    /** Nothing here asks for a buffer to be kept whatever its state. */
    fun isCacheRequired() = false

    fun cache(response: Response) {
        bytes = response.filePath?.let { File(it).takeIf(File::isFile)?.readBytes() }
    }
}
