/*
 * Packs the outcome of one price-list request into immutable values and flattens them into a
 * string-keyed map for event reporting. equals, hashCode and toString cover all six constructor
 * values.
 */
package com.lemon.clipmonetize.biz.product_service

// 获取套餐的数据上报
class GetPriceListReporter(
        val event: String,
        val costTime: Long,
        val errorCode: String?,
        val errorMsg: String?,
        val logId: String?,
        val scene: String
) {
    /**
     * A null errorCode, errorMsg or logId becomes an empty string, since the map's value type Any
     * is non-null. The stage entry is always the constant request, and callers cannot set it.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
                "event" to event,
                "cost_time" to costTime,
                "error_code" to (errorCode ?: ""),
                "error_msg" to (errorMsg ?: ""),
                "log_id" to (logId ?: ""),
                "stage" to "request",
                "scene" to scene
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetPriceListReporter) return false

        if (event != other.event) return false
        if (costTime != other.costTime) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (logId != other.logId) return false
        if (scene != other.scene) return false

        return true
    }

    /**
     * Null fields add 0, matching equals, which treats two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + costTime.hashCode()
        result = 31 * result + (errorCode?.hashCode() ?: 0)
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        result = 31 * result + (logId?.hashCode() ?: 0)
        result = 31 * result + scene.hashCode()
        return result
    }

    override fun toString(): String {
        return "GetPriceListReporter(event=$event, costTime=$costTime, errorCode=$errorCode, errorMsg=$errorMsg, logId=$logId, scene=$scene)"
    }
}
