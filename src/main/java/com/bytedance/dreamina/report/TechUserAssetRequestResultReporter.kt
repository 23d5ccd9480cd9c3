/*
 * Describes the result of one user asset request as an immutable report under the event name
 * tech_user_asset_request_result, with each value mapped by Gson's SerializedName to its
 * snake_case key. categoryType, costTime, enterFrom, fromPage and status are required, and the
 * other five default to null. Equality, hashing and text form cover all ten values.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class TechUserAssetRequestResultReporter(
    /** 资产分类 **/
    @SerializedName(value = "category_type")
    val categoryType: String,
    /** 接口耗时 **/
    @SerializedName(value = "cost_time")
    val costTime: Long,
    /** 资产数量 **/
    @SerializedName(value = "count")
    val count: Long? = null,
    /** 进入方式 **/
    @SerializedName(value = "enter_from")
    val enterFrom: String,
    /** 错误码 **/
    @SerializedName(value = "error_code")
    val errorCode: Long? = null,
    /** 失败原因 **/
    @SerializedName(value = "fail_reason")
    val failReason: String? = null,
    /** 来源页面 **/
    @SerializedName(value = "from_page")
    val fromPage: String,
    /** 是否还有更多 **/
    @SerializedName(value = "has_more")
    val hasMore: Int? = null,
    /** 请求结果 **/
    @SerializedName(value = "status")
    val status: String,
    /** 子错误码 **/
    @SerializedName(value = "sub_error_code")
    val subErrorCode: Long? = null,
) : Reportable(eventName = "tech_user_asset_request_result") {

    /**
     * Nested annotation with no parameters, and HasMore and Status are the same. Each empty
     * companion object is a named object that extension members can be declared on.
     */
    annotation class CategoryType {
        companion object
    }

    annotation class HasMore {
        companion object
    }

    annotation class Status {
        companion object
    }


    /**
     * Checks the ten constructor values one by one and returns at the first mismatch. Reportable
     * state is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TechUserAssetRequestResultReporter) return false
        if (categoryType != other.categoryType) return false
        if (costTime != other.costTime) return false
        if (count != other.count) return false
        if (enterFrom != other.enterFrom) return false
        if (errorCode != other.errorCode) return false
        if (failReason != other.failReason) return false
        if (fromPage != other.fromPage) return false
        if (hasMore != other.hasMore) return false
        if (status != other.status) return false
        if (subErrorCode != other.subErrorCode) return false

        return true
    }


    /**
     * Starts from categoryType rather than costTime. costTime is a non-null Long, so Long.hashCode
     * folds its upper and lower 32 bits together: 4294967297, which is 2^32+1, gives 1 xor 1 = 0.
     */
    override fun hashCode(): Int {
        var result = categoryType.hashCode()
        result = 31 * result + costTime.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + failReason.hashCode()
        result = 31 * result + fromPage.hashCode()
        result = 31 * result + hasMore.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + subErrorCode.hashCode()

        return result
    }


    /**
     * Nullable values print as null, so missing optional values stay visible in the text.
     */
    override fun toString(): String {
        return "TechUserAssetRequestResultReporter(categoryType=$categoryType, costTime=$costTime, count=$count, " +
                "enterFrom=$enterFrom, errorCode=$errorCode, failReason=$failReason, fromPage=$fromPage, " +
                "hasMore=$hasMore, status=$status, subErrorCode=$subErrorCode)"
    }


}
