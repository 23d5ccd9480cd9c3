package com.bytedance.dreamina.settings.message

import com.google.gson.annotations.SerializedName

/**
 * 消息服务配置
 * serviceId：服务ID（服务提供者标识）
 * methodID：具体的方法ID（服务提供者提供的方法）
 */
data class MessageConfig(@SerializedName("method_id") val methodId: Int = 0,
                         @SerializedName("service_id") val serviceId: Int = 0)
