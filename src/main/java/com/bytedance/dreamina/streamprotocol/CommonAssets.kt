/*
 * Holds one asset record decoded by Gson, including a nested CommonAssetsContent; all properties
 * are nullable and default to null, and ids and times are read as Long values.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CommonAssets(
    @SerializedName("asset_type") val assetType: String? = null,
    @SerializedName("asset_code") val assetCode: String? = null,
    @SerializedName("status") val status: Int? = null,
    @SerializedName("content") val content: CommonAssetsContent? = null,
    @SerializedName("item_id") val itemId: Long? = null,
    @SerializedName("user_id") val userId: Long? = null,
    @SerializedName("create_time") val createTime: Long? = null,
    @SerializedName("update_time") val updateTime: Long? = null,
) : Serializable {
    /**
     * Prints only the class name, which keeps ids and content out of logs.
     */
    override fun toString(): String {
        return CommonAssets::class.java.name
    }
}
