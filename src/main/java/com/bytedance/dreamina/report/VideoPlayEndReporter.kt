/*
 * Holds the fields of one video playback end record as nullable constructor vals, each tagged with
 * the snake_case key Gson uses when it reads or writes the object, and passes the string
 * video_play_end to the Reportable constructor. Every property defaults to null, so any subset of
 * fields can be left out and an instance cannot change once built. equals, hashCode and toString
 * all walk the same 13 properties in declaration order, so a new property has to be added to the
 * constructor and to all three methods together.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 上报视频播放结束事件（video_play_end）
 */
class VideoPlayEndReporter(
    @SerializedName(value = "access")
    val access: String? = null,
    @SerializedName(value = "buffering")
    val buffering: String? = null,
    @SerializedName(value = "cache_size")
    val cacheSize: String? = null,
    @SerializedName(value = "cur_cache_duration")
    val curCacheDuration: String? = null,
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
    @SerializedName(value = "play_duration")
    val playDuration: Long? = null,
    @SerializedName(value = "play_sess")
    val playSess: String? = null,
    @SerializedName(value = "video_duration")
    val videoDuration: String? = null,
) : Reportable("video_play_end") {
    /**
     * Value equality over all 13 properties. The identity check returns early, and the type check
     * rejects null and every other class. Each == on a nullable property treats two nulls as
     * equal, so two instances built with no arguments compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayEndReporter) return false
        if (this.access != other.access) return false
        if (this.buffering != other.buffering) return false
        if (this.cacheSize != other.cacheSize) return false
        if (this.curCacheDuration != other.curCacheDuration) return false
        if (this.groupId != other.groupId) return false
        if (this.hwConfig != other.hwConfig) return false
        if (this.isBytevc1 != other.isBytevc1) return false
        if (this.isFirst != other.isFirst) return false
        // isOptional is a Long?, so == compares the boxed values with Long.equals rather than by
        // reference: two separately boxed 5L values match.
        if (this.isOptional != other.isOptional) return false
        if (this.playBitrate != other.playBitrate) return false
        if (this.playDuration != other.playDuration) return false
        if (this.playSess != other.playSess) return false
        if (this.videoDuration != other.videoDuration) return false
        return true
    }

    /**
     * Folds the properties into a 31-based polynomial in the same order equals checks them, with
     * null adding 0, so equal instances always hash alike. Int arithmetic wraps silently on
     * overflow. Worked: all null gives 0, only videoDuration = "a" gives 97, and only playSess =
     * "a" gives 97 * 31 = 3007.
     */
    override fun hashCode(): Int {
        var i = 0
        i = (i * 31) + (this.access?.hashCode() ?: 0)
        i = (i * 31) + (this.buffering?.hashCode() ?: 0)
        i = (i * 31) + (this.cacheSize?.hashCode() ?: 0)
        i = (i * 31) + (this.curCacheDuration?.hashCode() ?: 0)
        i = (i * 31) + (this.groupId?.hashCode() ?: 0)
        i = (i * 31) + (this.hwConfig?.hashCode() ?: 0)
        i = (i * 31) + (this.isBytevc1?.hashCode() ?: 0)
        i = (i * 31) + (this.isFirst?.hashCode() ?: 0)
        i = (i * 31) + (this.isOptional?.hashCode() ?: 0)
        i = (i * 31) + (this.playBitrate?.hashCode() ?: 0)
        i = (i * 31) + (this.playDuration?.hashCode() ?: 0)
        i = (i * 31) + (this.playSess?.hashCode() ?: 0)
        i = (i * 31) + (this.videoDuration?.hashCode() ?: 0)
        return i
    }

    /**
     * Builds ClassName(name=value, ...) text in declaration order. A null property is appended as
     * the word null, and the Long properties print in decimal.
     */
    override fun toString(): String {
        val builder: StringBuilder = StringBuilder();
        builder.append("VideoPlayEndReporter(");
        builder.append("access="); builder.append(this.access); builder.append(", ");
        builder.append("buffering="); builder.append(this.buffering); builder.append(", ");
        builder.append("cacheSize="); builder.append(this.cacheSize); builder.append(", ");
        builder.append("curCacheDuration="); builder.append(this.curCacheDuration); builder.append(", ");
        builder.append("groupId="); builder.append(this.groupId); builder.append(", ");
        builder.append("hwConfig="); builder.append(this.hwConfig); builder.append(", ");
        builder.append("isBytevc1="); builder.append(this.isBytevc1); builder.append(", ");
        builder.append("isFirst="); builder.append(this.isFirst); builder.append(", ");
        builder.append("isOptional="); builder.append(this.isOptional); builder.append(", ");
        builder.append("playBitrate="); builder.append(this.playBitrate); builder.append(", ");
        builder.append("playDuration="); builder.append(this.playDuration); builder.append(", ");
        builder.append("playSess="); builder.append(this.playSess); builder.append(", ");
        // The last property closes the parenthesis instead of adding a separator, so the text
        // never ends with a trailing comma.
        builder.append("videoDuration="); builder.append(this.videoDuration); builder.append(")");
        return builder.toString();
    }
}
