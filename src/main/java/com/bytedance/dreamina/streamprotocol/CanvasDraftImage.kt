/*
 * Links a draft image to a workspace and an asset by their string ids; both default to null when
 * not sent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CanvasDraftImage(
    @SerializedName("workspace_id")
    val workspaceId: String? = null,

    @SerializedName("asset_id")
    val assetId: String? = null,
) : Serializable {
    override fun toString(): String {
        return this.javaClass.name
    }
}
