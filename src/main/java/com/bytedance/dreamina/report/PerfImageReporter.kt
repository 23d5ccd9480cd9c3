/*
 * Holds one image-load performance report of 21 non-nullable properties, each tagged with the JSON
 * key Gson uses for it. Eleven are Long measurements that default to 0 and ten are lateinit
 * Strings. Since no property is nullable, every String must be assigned before equals, hashCode or
 * toString; each of them reads all 21 fields and throws on reaching an unset one. equals and
 * hashCode cover the same fields in the same order, so a new property must be added to all three
 * methods.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Protected no-argument constructor: all Long fields start at 0 and all String fields start
 * unassigned.
 */
class PerfImageReporter protected constructor() : Reportable(null) {

    @SerializedName("bitmap_config")
    public lateinit var bitmapConfig: String

    @SerializedName("cache")
    public lateinit var cache: String

    @SerializedName("categorized_error_code")
    public var categorizedErrorCode: Long = 0

    /**
     * downsampling and preloaded are Long values, not Boolean, so whatever number the caller
     * stores passes through equals, hashing and output unchanged.
     */
    @SerializedName("downsampling")
    public var downsampling: Long = 0

    @SerializedName("env")
    public lateinit var env: String

    @SerializedName("error_code")
    public var errorCode: Long = 0

    @SerializedName("error_msg")
    public lateinit var errorMsg: String

    /**
     * height and width are separate from viewHeight and viewWidth; equals compares all four on
     * their own, so reports that differ in only one dimension are unequal.
     */
    @SerializedName("height")
    public var height: Long = 0

    @SerializedName("load_time")
    public var loadTime: Long = 0

    @SerializedName("lynx_sdk_version")
    public lateinit var lynxSdkVersion: String

    @SerializedName("memory_cost")
    public var memoryCost: Long = 0

    @SerializedName("page")
    public lateinit var page: String

    @SerializedName("preloaded")
    public var preloaded: Long = 0

    @SerializedName("scm_version")
    public lateinit var scmVersion: String

    @SerializedName("src")
    public lateinit var src: String

    @SerializedName("src_from")
    public lateinit var srcFrom: String

    @SerializedName("status")
    public lateinit var status: String

    @SerializedName("total_time")
    public var totalTime: Long = 0

    @SerializedName("view_height")
    public var viewHeight: Long = 0

    @SerializedName("view_width")
    public var viewWidth: Long = 0

    @SerializedName("width")
    public var width: Long = 0

    /**
     * Returns false at the first differing field, comparing Long fields by value and Strings by
     * content. If it reaches an unset lateinit String on either side, it throws instead of
     * returning a result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PerfImageReporter) return false

        if (this.bitmapConfig != other.bitmapConfig) return false
        if (this.cache != other.cache) return false
        if (this.categorizedErrorCode != other.categorizedErrorCode) return false
        if (this.downsampling != other.downsampling) return false
        if (this.env != other.env) return false
        if (this.errorCode != other.errorCode) return false
        if (this.errorMsg != other.errorMsg) return false
        if (this.height != other.height) return false
        if (this.loadTime != other.loadTime) return false
        if (this.lynxSdkVersion != other.lynxSdkVersion) return false
        if (this.memoryCost != other.memoryCost) return false
        if (this.page != other.page) return false
        if (this.preloaded != other.preloaded) return false
        if (this.scmVersion != other.scmVersion) return false
        if (this.src != other.src) return false
        if (this.srcFrom != other.srcFrom) return false
        if (this.status != other.status) return false
        if (this.totalTime != other.totalTime) return false
        if (this.viewHeight != other.viewHeight) return false
        if (this.viewWidth != other.viewWidth) return false
        if (this.width != other.width) return false

        return true
    }

    /**
     * Each step computes 31 * hash + field hash in equals order. Example: with width = 1080, the
     * final step adds 1080 to 31 times the running value, because a non-negative Long below 2^31
     * hashes to itself. Overflow wraps within Int.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + bitmapConfig.hashCode()
        hash = 31 * hash + cache.hashCode()
        hash = 31 * hash + categorizedErrorCode.hashCode()
        hash = 31 * hash + downsampling.hashCode()
        hash = 31 * hash + env.hashCode()
        hash = 31 * hash + errorCode.hashCode()
        hash = 31 * hash + errorMsg.hashCode()
        hash = 31 * hash + height.hashCode()
        hash = 31 * hash + loadTime.hashCode()
        hash = 31 * hash + lynxSdkVersion.hashCode()
        hash = 31 * hash + memoryCost.hashCode()
        hash = 31 * hash + page.hashCode()
        hash = 31 * hash + preloaded.hashCode()
        hash = 31 * hash + scmVersion.hashCode()
        hash = 31 * hash + src.hashCode()
        hash = 31 * hash + srcFrom.hashCode()
        hash = 31 * hash + status.hashCode()
        hash = 31 * hash + totalTime.hashCode()
        hash = 31 * hash + viewHeight.hashCode()
        hash = 31 * hash + viewWidth.hashCode()
        hash = 31 * hash + width.hashCode()
        return hash
    }

    /**
     * Prints all 21 fields in equals order. No entry can print as null, because an unset String
     * throws before any output is built.
     */
    override fun toString(): String {
        return "PerfImageReporter(bitmapConfig=$bitmapConfig, " +
                "cache=$cache, " +
                "categorizedErrorCode=$categorizedErrorCode, " +
                "downsampling=$downsampling, " +
                "env=$env, " +
                "errorCode=$errorCode, " +
                "errorMsg=$errorMsg, " +
                "height=$height, " +
                "loadTime=$loadTime, " +
                "lynxSdkVersion=$lynxSdkVersion, " +
                "memoryCost=$memoryCost, " +
                "page=$page, " +
                "preloaded=$preloaded, " +
                "scmVersion=$scmVersion, " +
                "src=$src, " +
                "srcFrom=$srcFrom, " +
                "status=$status, " +
                "totalTime=$totalTime, " +
                "viewHeight=$viewHeight, " +
                "viewWidth=$viewWidth, " +
                "width=$width)"
    }
}
