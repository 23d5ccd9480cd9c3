package com.bytedance.dreamina.utils.file

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

/** True when this directory exists afterwards. */
fun File.ensureDirExists(): Boolean = isDirectory || mkdirs()

/**
 * Copies this image or video into the shared collection under relativePath (e.g. DCIM/Dreamina),
 * with comment as its EXIF user comment; true when the copy was written.
 */
fun File.copyToMediaStore(context: Context, scanMedia: Boolean, relativePath: String, comment: String? = null): Boolean {
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase()) ?: "image/jpeg"
    val collection = if (mimeType.startsWith("video")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val source = if (comment != null) {
        File.createTempFile("media", ".$extension", context.cacheDir).also {
            copyTo(it, true)
            FileUtils.writeUserComment(it.absolutePath, comment)
        }
    } else this
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(collection, values) ?: return false
    try {
        resolver.openOutputStream(uri)?.use { output -> source.inputStream().use { it.copyTo(output) } } ?: return false
    } finally {
        if (source !== this) source.delete()
    }
    return true
}

object MediaUtils {

    /** Asks the media scanner to index path when scanMedia is set. */
    fun scanMediaFile(context: Context, scanMedia: Boolean, path: String) {
        if (scanMedia) {
            MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
        }
    }
}
