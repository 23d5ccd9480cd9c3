/*
 * Holds a report on a user's action in an H5 page, with three lateinit strings assigned after
 * construction and written under their @SerializedName keys. The protected constructor passes null
 * to Reportable rather than an event name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The properties are set one by one after the object exists rather than passed to the constructor.
 * Until action, pageType and zlink are all assigned, the object cannot be compared, hashed or
 * printed.
 */
class ShareH5PageReporter protected constructor() : Reportable(null) {
    /**
     * 用户在h5页面中的行为
     * @see com.bytedance.dreamina.report.ShareH5PageReporter.Action
     */
    @SerializedName("action")
    lateinit var action: String

    /**
     * h5页面类型
     * @see com.bytedance.dreamina.report.ShareH5PageReporter.PageType
     */
    @SerializedName("page_type")
    lateinit var pageType: String

    /**
     * zlink
     */
    @SerializedName("zlink")
    lateinit var zlink: String
    /**
     * Reading an unassigned lateinit property throws UninitializedPropertyAccessException. So
     * equals, hashCode and toString all need action, pageType and zlink set on both sides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShareH5PageReporter) return false

        if (action != other.action) return false
        if (pageType != other.pageType) return false
        if (zlink != other.zlink) return false

        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + zlink.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShareH5PageReporter(action=$action, pageType=$pageType, zlink=$zlink)"
    }

    interface Action {
        companion object
    }

    interface PageType {
        companion object
    }

}
