/*
 * Maps a campaign entrance config from JSON with Gson, and canShow stays null rather than false
 * when its key is missing.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UGActConfig(
    @SerializedName("can_show") val canShow: Boolean? = null,
    @SerializedName("entrance_material") val entranceMaterial: EntranceMaterial? = null,
    @SerializedName("campaign_key") val campaignKey: String? = null,
    @SerializedName("sub_campaign_key") val subCampaignKey: String? = null
): Serializable {
    /**
     * Returns only the class name.
     */
    override fun toString(): String = javaClass.name
}
