package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param min: 可选的最小值
 * @param max: 可选的最大值
 * @param step: 步长
 * @param default: 默认值
 */

data class OptionSlideBarValue(
    @SerializedName("min") val min: Int? = null,
    @SerializedName("max") val max: Int? = null,
    @SerializedName("step") val step: Int? = null,
    @SerializedName("default") val default: Int? = null
) : Serializable {
    /**
     * Class name only in string form; min, max, step and default are not checked against each
     * other here.
     */
    override fun toString(): String = javaClass.name
}
