/*
 * Bundles core generation parameters, a list of UnifiedAbility entries and a type code into one
 * Gson-mapped request.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnifiedGenerateRequest(
    @SerializedName("core_param") val coreParam: GenCoreParam? = null,
    @SerializedName("unified_ability_list") val unifiedAbilityList: List<UnifiedAbility>? = null,
    @SerializedName("generate_type") val generateType: Int? = null
): Serializable {
    /**
     * Returns only the class name.
     */
    override fun toString(): String = javaClass.name
}
