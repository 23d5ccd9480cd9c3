/*
 * Holds the fields of one report about loading content at tab launch as mutable properties, each
 * mapped by Gson's SerializedName to its snake_case key. Equality, hashing and text form are
 * written by hand over all seven fields. tabType must be assigned before any of them is used.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to Reportable. The constructor is protected on a class that is final by default, so
 * other code cannot create an instance with a plain constructor call.
 */
class TechTabLaunchContentLoadedReporter protected constructor() : Reportable(null) {

    /** 接口耗时 **/
    @SerializedName(value = "cost_time")
    var costTime: Long = 0

    /** 错误码 **/
    @SerializedName(value = "error_code")
    var errorCode: Long? = null

    /** 错误信息 **/
    @SerializedName(value = "error_msg")
    var errorMsg: String? = null

    /** 是否使用预加载数据 **/
    @SerializedName(value = "has_preload")
    var hasPreload: Long = 0

    /** 接口调用是否成功 **/
    @SerializedName(value = "is_success")
    var isSuccess: Long = 0

    /** 子错误码 **/
    @SerializedName(value = "sub_error_code")
    var subErrorCode: Long? = null

    /** tab类型 **/
    @SerializedName(value = "tab_type")
    lateinit var tabType: String


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TechTabLaunchContentLoadedReporter) return false
        if (costTime != other.costTime) return false
        if (errorCode != other.errorCode) return false
        if (errorMsg != other.errorMsg) return false
        if (hasPreload != other.hasPreload) return false
        if (isSuccess != other.isSuccess) return false
        if (subErrorCode != other.subErrorCode) return false
        if (tabType != other.tabType) return false

        return true
    }


    /**
     * A null errorCode, errorMsg or subErrorCode hashes as 0. With costTime 5 and errorCode null,
     * the first two steps give 5 and then 31*5+0=155, and overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = costTime.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + errorMsg.hashCode()
        result = 31 * result + hasPreload.hashCode()
        result = 31 * result + isSuccess.hashCode()
        result = 31 * result + subErrorCode.hashCode()
        result = 31 * result + tabType.hashCode()

        return result
    }


    override fun toString(): String {
        return "TechTabLaunchContentLoadedReporter(costTime=$costTime, errorCode=$errorCode, errorMsg=$errorMsg, " +
                "hasPreload=$hasPreload, isSuccess=$isSuccess, subErrorCode=$subErrorCode, tabType=$tabType)"
    }


}
