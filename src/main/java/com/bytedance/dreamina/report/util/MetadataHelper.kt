package com.bytedance.dreamina.report.util

import androidx.exifinterface.media.ExifInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID

/**
 * The generation metadata that goes into downloaded files: a {"data": {...}} JSON, written into an
 * image's EXIF user comment and appended to a video as a top-level MP4 box.
 */
object MetadataHelper {
    private val gson = Gson()

    /** A fresh id for one generation's metadata. */
    fun getGenerateId(): String = UUID.randomUUID().toString()

    /** Adds the anchor info and the share digest to [data]; a null value is left out. */
    fun addMetadata(data: JsonObject, anchorInfo: String?, digest: String?) {
        anchorInfo?.let { data.addProperty("anchor_info", it) }
        digest?.let { data.addProperty("digest", it) }
    }

    private fun build(data: Any, anchorInfo: String?, digest: String?): String {
        val dataObject = gson.toJsonTree(data).asJsonObject
        addMetadata(dataObject, anchorInfo, digest)
        return JsonObject().apply { add("data", dataObject) }.toString()
    }

    class ImageInfo(val data: Data) {
        data class Data(
            @SerializedName("common_attr_id") val commonAttrId: String,
            @SerializedName("generate_type") val generateType: String,
            @SerializedName("template_id") val templateId: String?,
            @SerializedName("generate_id") val generateId: String,
            @SerializedName("submit_id") val submitId: String,
            @SerializedName("task_id") val taskId: String,
            @SerializedName("shareId") val shareId: String?,
        )

        fun build(anchorInfo: String?, digest: String?): String = build(data, anchorInfo, digest)
    }

    class VideoInfo(val data: Data) {
        data class Data(
            @SerializedName("common_attr_id") val commonAttrId: String,
            @SerializedName("generate_type") val generateType: String,
            @SerializedName("template_id") val templateId: String?,
            @SerializedName("generate_id") val generateId: String,
            @SerializedName("submit_id") val submitId: String,
            @SerializedName("task_id") val taskId: String,
            @SerializedName("shareId") val shareId: String?,
        )

        fun build(anchorInfo: String?, digest: String?): String = build(data, anchorInfo, digest)
    }

    /** Writes [metadata] into the image at [path] as its EXIF user comment. */
    fun saveMetadata(path: String, metadata: String) {
        runCatching {
            ExifInterface(path).apply {
                setAttribute(ExifInterface.TAG_USER_COMMENT, metadata)
                saveAttributes()
            }
        }
    }

    /**
     * Appends [metadata] to the video at [path] as a top-level "free" box, which players skip, and
     * returns the path of the file that holds it.
     */
    fun saveVideoMetadata(path: String, metadata: String): String {
        val bytes = metadata.toByteArray()
        RandomAccessFile(File(path), "rw").use { file ->
            file.seek(file.length())
            file.writeInt(8 + bytes.size)
            file.write("free".toByteArray())
            file.write(bytes)
        }
        return path
    }
}
