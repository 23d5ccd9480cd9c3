/*
 * Wraps one page schema string, which is empty when the key is absent.
 */
package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

data class LynxSchemaEntry(
    @SerializedName("schema")
    val schema: String = "",
)
