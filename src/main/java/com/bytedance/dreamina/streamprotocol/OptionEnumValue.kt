/*
 * An enumerated option that carries parallel string, double and int value lists under one
 * enum_type; default_val_idx selects a position in whichever list holds values.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param enum_type: 枚举类型
 * @param default_val_idx: 默认值为int类型
这里对应上面的xxxValue里的index, 如doubleValue默认index=2,则对应为0.4
[0.2, 0.3, 0.4]
 */

data class OptionEnumValue(
    @SerializedName("enum_type") val enumType: String? = null,
    @SerializedName("string_value") val stringValue: List<String>? = null,
    @SerializedName("double_value") val doubleValue: List<Double>? = null,
    @SerializedName("int_value") val intValue: List<Int>? = null,
    @SerializedName("default_val_idx") val defaultValIdx: Int? = null
) : Serializable {
    /**
     * Prints only the class name, so value lists never appear in its text.
     */
    override fun toString(): String = javaClass.name
}
