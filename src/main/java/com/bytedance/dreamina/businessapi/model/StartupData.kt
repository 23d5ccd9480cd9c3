/*
 * Wraps the Gson-mapped "libra_config" object, which is null when the JSON omits it.
 */
package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

data class StartupData(
    @SerializedName("libra_config") val libraConfig: StartupLibraConfig? = null
)
