package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 发送通知
 */
public data class PushShowUgReporter public constructor(

        /**
         * 客户端时间戳
         */
        @SerializedName(value = "client_time")
        public val clientTime: Long? = null,

        /**
         * 是否为自己的消息
         */
        @SerializedName(value = "is_self")
        public val isSelf: Long? = null,

        /**
         * sec_uid
         */
        @SerializedName(value = "local_sec_uid")
        public val localSecUid: String? = null,

        /**
         * 通知sdk版本
         */
        @SerializedName(value = "push_sdk_version")
        public val pushSdkVersion: String? = null,

        /**
         * 通知sdk版本名
         */
        @SerializedName(value = "push_sdk_version_name")
        public val pushSdkVersionName: String? = null,

        /**
         * 推送样式
         */
        @SerializedName(value = "push_style")
        public val pushStyle: String? = null,

        @SerializedName(value = "real_filter")
        public val realFilter: Long? = null,

        /**
         * 命中的策略
         */
        @SerializedName(value = "rule_id")
        public val ruleId: String? = null,

        /**
         * 发送方参数
         */
        @SerializedName(value = "sender")
        public val sender: String? = null,

        /**
         * 透传event拓展
         */
        @SerializedName(value = "ttpush_event_extra")
        public val ttpushEventExtra: String? = null,

        /**
         * 通知参数：groupId
         */
        @SerializedName(value = "ttpush_group_id")
        public val ttpushGroupId: String? = null,

        /**
         * 通知参数：接收方sec_uid
         */
        @SerializedName(value = "ttpush_sec_target_uid")
        public val ttpushSecTargetUid: String? = null,
) : Reportable(
        event = "push_show_ug"
)
