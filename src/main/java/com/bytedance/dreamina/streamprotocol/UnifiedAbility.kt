/*
 * Pairs an ability code with its parameters for Gson JSON mapping, and either field stays null
 * when its key is absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnifiedAbility(
    @SerializedName("ability_code") val abilityCode: String? = null,
    @SerializedName("ability_param") val abilityParam: AbilityParam? = null
): Serializable {
    override fun toString(): String = javaClass.name
}
