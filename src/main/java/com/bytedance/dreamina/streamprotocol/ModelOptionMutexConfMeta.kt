/*
 * Names one option by its key and attaches a Condition to it; both come from JSON and stay null
 * when their keys are absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 模型参数互斥配置 - 单个参数配置项
 */
data class ModelOptionMutexConfMeta(
    @SerializedName("option_key")
    val optionKey: String? = null,        // 配置项的关键字
    @SerializedName("condition")
    val condition: Condition? = null,
) : Serializable {
    override fun toString(): String = javaClass.name
}
