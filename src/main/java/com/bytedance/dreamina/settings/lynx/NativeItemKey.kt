/*
 * Pairs a key name with a flag, false by default, read from need_uid_prefix.
 */
package com.bytedance.dreamina.settings.lynx

import com.google.gson.annotations.SerializedName

data class NativeItemKey(
    @SerializedName("name")
    val name: String? = "",
    @SerializedName("need_uid_prefix")
    val needUidPrefix: Boolean = false,
)
