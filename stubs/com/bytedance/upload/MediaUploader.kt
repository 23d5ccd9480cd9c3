// Stand-in for the media store's upload service (image, video and audio uploads of the
// pre-generation steps): it keeps the bytes in a local store folder and hands back a key made from
// their content, so the same file always gets the same key.
package com.bytedance.upload

import java.io.File
import java.security.MessageDigest

object MediaUploader {

    /** Folder the uploads are kept in; a run or test may point it elsewhere. */
    @JvmStatic
    var storeDir: File = File(System.getProperty("java.io.tmpdir"), "media-store")

    /** Uploads the file and returns its store key, "<type>/<sha1 of the bytes>". */
    @JvmStatic
    fun upload(file: File, type: String): String {
        val bytes = file.readBytes()
        val digest = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }
        val key = "$type/$digest"
        val target = File(storeDir, key)
        target.parentFile?.mkdirs()
        if (!target.exists()) target.writeBytes(bytes)
        return key
    }

    /** The stored file of a key, or null when nothing was uploaded under it. */
    @JvmStatic
    fun find(key: String): File? = File(storeDir, key).takeIf { it.exists() }
}
