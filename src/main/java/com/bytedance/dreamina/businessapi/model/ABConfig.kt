package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

/**
 * The experiments of the startup response; only the promotion config is read.
 */
data class ABConfig(
    @SerializedName("multi_promote_libra_config")
    val multiPromoteLibraConfig: MultiPromoteLibraConfig? = null
)
