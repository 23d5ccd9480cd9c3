/*
 * Gson fills two flags and two Long lists from PascalCase JSON keys, which the annotations must
 * match exactly, and an absent key leaves its field null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ExecAbnormalInfo(
    @SerializedName("FactorAbnormal")
    val factorAbnormal: Boolean? = null,
    @SerializedName("RuleAbnormal")
    val ruleAbnormal: Boolean? = null,
    @SerializedName("ErrRules")
    val errRules: List<Long>? = null,
    @SerializedName("TimeoutFactors")
    val timeoutFactors: List<Long>? = null,
) : Serializable {
    override fun toString(): String = javaClass.name
}
