/*
 * Holds a publish-entrance click report with a required eventPage and a userSubscribeType that
 * defaults to null. Both are mutable @JvmField properties, so Java code reads and writes them as
 * plain fields, and the class passes null to Reportable.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 发布入口点击
 *
 * - event_page：发布入口所在的页面
 * - user_subscribe_type：是否是付费用户
 */
public data class PublishEnteranceClickReporter protected constructor(
    @JvmField
    @SerializedName("event_page")
    public var eventPage: String,
    @JvmField
    @SerializedName("user_subscribe_type")
    public var userSubscribeType: String? = null
) : Reportable(null) {

    /**
     * 发布入口所在的页面
     */
    public annotation class EventPage {
        public companion object
    }

    /**
     * 是否是付费用户
     */
    public annotation class UserSubscribeType {
        public companion object
    }
}
