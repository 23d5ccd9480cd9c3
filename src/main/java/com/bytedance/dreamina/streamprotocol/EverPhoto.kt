/*
 * Pairs an asset id with a workspace id read from JSON, and either one stays null when its key is
 * absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EverPhoto (
    @SerializedName("asset_id")
    val assetId: String? = null,
    @SerializedName("workspace_id")
    val workspaceId: String? = null,
) : Serializable {
    override fun toString(): String = javaClass.name
}
