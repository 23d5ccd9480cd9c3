/*
 * Holds the "ab_config" object, the next step StartupResponse follows toward
 * multiPromoteLibraConfig.
 */
package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

data class StartupLibraConfig(
    @SerializedName("ab_config") val abConfig: ABConfig? = null
)
