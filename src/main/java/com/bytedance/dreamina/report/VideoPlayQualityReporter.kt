/*
 * Holds the fields of one video playback quality record as nullable constructor vals, each mapped
 * by Gson's SerializedName to its snake_case key, and passes the string video_play_quality to the
 * Reportable constructor. Besides String fields it carries two Long values and one Float,
 * firstFrameCost, which is the only property whose equality and hash follow boxed Float rules.
 * equals, hashCode and toString walk the same 16 properties in declaration order. A new property
 * must be added to the constructor and to all three methods so that equal instances keep hashing
 * alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 上报视频播放质量事件（video_play_quality）
 */
class VideoPlayQualityReporter(
    @SerializedName(value = "access")
    val access: String? = null,
    @SerializedName(value = "definition")
    val definition: String? = null,
    @SerializedName(value = "draw_rank")
    val drawRank: Long? = null,
    @SerializedName(value = "duration")
    val duration: String? = null,
    @SerializedName(value = "enter_from")
    val enterFrom: String? = null,
    @SerializedName(value = "file_id")
    val fileId: String? = null,
    @SerializedName(value = "first_frame_cost")
    val firstFrameCost: Float? = null,
    @SerializedName(value = "group_id")
    val groupId: String? = null,
    @SerializedName(value = "hw_config")
    val hwConfig: String? = null,
    @SerializedName(value = "is_bytevc1")
    val isBytevc1: String? = null,
    @SerializedName(value = "is_first")
    val isFirst: String? = null,
    @SerializedName(value = "is_optional")
    val isOptional: Long? = null,
    @SerializedName(value = "play_bitrate")
    val playBitrate: String? = null,
    @SerializedName(value = "play_sess")
    val playSess: String? = null,
    @SerializedName(value = "video_bitrate")
    val videoBitrate: String? = null,
    @SerializedName(value = "vquality")
    val vquality: String? = null,
) : Reportable("video_play_quality") {
    /**
     * Returns true on identity and false for null or any other type. It then returns false at the
     * first of the 16 properties that differs, with nulls on both sides counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayQualityReporter) return false
        if (this.access != other.access) return false
        if (this.definition != other.definition) return false
        // drawRank is a Long?, so == compares the boxed values with Long.equals: 5L matches 5L
        // even when the boxes are different objects.
        if (this.drawRank != other.drawRank) return false
        if (this.duration != other.duration) return false
        if (this.enterFrom != other.enterFrom) return false
        if (this.fileId != other.fileId) return false
        // 以 Any? 比较，使用 Float.equals 语义而非 IEEE 754 比较
        if ((this.firstFrameCost as Any?) != (other.firstFrameCost as Any?)) return false
        if (this.groupId != other.groupId) return false
        if (this.hwConfig != other.hwConfig) return false
        if (this.isBytevc1 != other.isBytevc1) return false
        if (this.isFirst != other.isFirst) return false
        if (this.isOptional != other.isOptional) return false
        if (this.playBitrate != other.playBitrate) return false
        if (this.playSess != other.playSess) return false
        if (this.videoBitrate != other.videoBitrate) return false
        if (this.vquality != other.vquality) return false
        return true
    }

    /**
     * A 31-based polynomial over the properties in equals order, with nulls adding 0 and overflow
     * wrapping. With only vquality = "a" set the result is 97, and with only videoBitrate = "a" it
     * is 97 * 31 = 3007.
     */
    override fun hashCode(): Int {
        var i = 0
        i = (i * 31) + (this.access?.hashCode() ?: 0)
        i = (i * 31) + (this.definition?.hashCode() ?: 0)
        i = (i * 31) + (this.drawRank?.hashCode() ?: 0)
        i = (i * 31) + (this.duration?.hashCode() ?: 0)
        i = (i * 31) + (this.enterFrom?.hashCode() ?: 0)
        i = (i * 31) + (this.fileId?.hashCode() ?: 0)
        // Float.hashCode is derived from the float's bit pattern, which agrees with the boxed
        // comparison in equals. 0.0f and -0.0f differ in both, while two NaN values are equal and
        // hash alike.
        i = (i * 31) + (this.firstFrameCost?.hashCode() ?: 0)
        i = (i * 31) + (this.groupId?.hashCode() ?: 0)
        i = (i * 31) + (this.hwConfig?.hashCode() ?: 0)
        i = (i * 31) + (this.isBytevc1?.hashCode() ?: 0)
        i = (i * 31) + (this.isFirst?.hashCode() ?: 0)
        i = (i * 31) + (this.isOptional?.hashCode() ?: 0)
        i = (i * 31) + (this.playBitrate?.hashCode() ?: 0)
        i = (i * 31) + (this.playSess?.hashCode() ?: 0)
        i = (i * 31) + (this.videoBitrate?.hashCode() ?: 0)
        i = (i * 31) + (this.vquality?.hashCode() ?: 0)
        return i
    }

    /**
     * Produces ClassName(name=value, ...) in declaration order, writing null for unset properties
     * and firstFrameCost in Float text form such as 12.5.
     */
    override fun toString(): String {
        val builder: StringBuilder = StringBuilder();
        builder.append("VideoPlayQualityReporter(");
        builder.append("access="); builder.append(this.access); builder.append(", ");
        builder.append("definition="); builder.append(this.definition); builder.append(", ");
        builder.append("drawRank="); builder.append(this.drawRank); builder.append(", ");
        builder.append("duration="); builder.append(this.duration); builder.append(", ");
        builder.append("enterFrom="); builder.append(this.enterFrom); builder.append(", ");
        builder.append("fileId="); builder.append(this.fileId); builder.append(", ");
        builder.append("firstFrameCost="); builder.append(this.firstFrameCost); builder.append(", ");
        builder.append("groupId="); builder.append(this.groupId); builder.append(", ");
        builder.append("hwConfig="); builder.append(this.hwConfig); builder.append(", ");
        builder.append("isBytevc1="); builder.append(this.isBytevc1); builder.append(", ");
        builder.append("isFirst="); builder.append(this.isFirst); builder.append(", ");
        builder.append("isOptional="); builder.append(this.isOptional); builder.append(", ");
        builder.append("playBitrate="); builder.append(this.playBitrate); builder.append(", ");
        builder.append("playSess="); builder.append(this.playSess); builder.append(", ");
        builder.append("videoBitrate="); builder.append(this.videoBitrate); builder.append(", ");
        // The final entry closes the parenthesis in place of the ", " separator used by every
        // earlier entry.
        builder.append("vquality="); builder.append(this.vquality); builder.append(")");
        return builder.toString();
    }
}
