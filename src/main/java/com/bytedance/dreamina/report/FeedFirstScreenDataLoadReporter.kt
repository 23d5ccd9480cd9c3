/*
 * Records a feed category's first-screen data load for Gson serialization under the snake_case
 * keys. It passes null to Reportable and has a protected no-arg constructor, so its mutable
 * properties are filled after construction. categoryId, initiator and status are lateinit and must
 * be assigned first, while the two Long flags start at 0 and the other strings at null. equals,
 * hashCode and toString are written by hand over all seven fields.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class FeedFirstScreenDataLoadReporter protected constructor() : Reportable(null) {

    /**
     * 分类tab id
     */
    @SerializedName("category_id")
    lateinit var categoryId: String

    /**
     * 分类tab name
     */
    @SerializedName("category_name")
    var categoryName: String? = null

    /**
     * 来源页面
     */
    @SerializedName("enter_from")
    var enterFrom: String? = null

    /**
     * 是否有本地缓存数据
     */
    @SerializedName("has_first_screen_cache")
    var hasFirstScreenCache: Long = 0

    /**
     * 是否已有数据展示
     */
    @SerializedName("has_rendered")
    var hasRendered: Long = 0

    /**
     * 触发方
     */
    @SerializedName("initiator")
    lateinit var initiator: String

    /**
     * Required like categoryId and initiator: reading it before assignment throws, and that
     * includes the reads made by equals, hashCode and toString.
     */
    @SerializedName("status")
    lateinit var status: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedFirstScreenDataLoadReporter) return false
        if (categoryId != other.categoryId) return false
        if (categoryName != other.categoryName) return false
        if (enterFrom != other.enterFrom) return false
        if (hasFirstScreenCache != other.hasFirstScreenCache) return false
        if (hasRendered != other.hasRendered) return false
        if (initiator != other.initiator) return false
        if (status != other.status) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, so the field order changes the
     * result. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = result * 31 + (categoryName?.hashCode() ?: 0)
        result = result * 31 + (enterFrom?.hashCode() ?: 0)
        // Long.hashCode xors the high and low 32 bits, so a flag value of 1 hashes to 1 and 0
        // hashes to 0.
        result = result * 31 + hasFirstScreenCache.hashCode()
        result = result * 31 + hasRendered.hashCode()
        result = result * 31 + initiator.hashCode()
        result = result * 31 + status.hashCode()
        return result
    }

    /**
     * The string is split with + only to keep the line short; the output is one line listing all
     * seven fields.
     */
    override fun toString(): String {
        return "FeedFirstScreenDataLoadReporter(categoryId=$categoryId, categoryName=$categoryName, enterFrom=$enterFrom" +
                ", hasFirstScreenCache=$hasFirstScreenCache, hasRendered=$hasRendered, initiator=$initiator, status=$status)"
    }
}
