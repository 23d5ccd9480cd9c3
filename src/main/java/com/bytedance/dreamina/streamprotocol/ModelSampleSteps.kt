/*
 * Carries the sampling step count in use plus the model's minimum and maximum, all nullable Ints;
 * nothing here checks that steps lies between minSteps and maxSteps.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 模型采样步长信息
 */
data class ModelSampleSteps(
    @SerializedName("steps")
    val steps: Int? = null,                      // 实际采样步长
    @SerializedName("min_steps")
    val minSteps: Int? = null,                   // 模型最小采样步长
    @SerializedName("max_steps")
    val maxSteps: Int? = null,                   // 模型最大采样步长
) : Serializable {
    override fun toString(): String = javaClass.name
}
