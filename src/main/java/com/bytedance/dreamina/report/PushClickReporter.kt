package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 推送点击拉起
 */
public data class PushClickReporter public constructor(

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
         * 通知样式
         */
        @SerializedName(value = "push_style")
        public val pushStyle: String? = null,

        /**
         * 透传event拓展
         */
        @SerializedName(value = "ttpush_event_extra")
        public val ttpushEventExtra: String? = null,

        /**
         * 接收推送用户的sec_uid
         */
        @SerializedName(value = "ttpush_sec_target_uid")
        public val ttpushSecTargetUid: String? = null,
) : Reportable(
        event = "push_click"
)
