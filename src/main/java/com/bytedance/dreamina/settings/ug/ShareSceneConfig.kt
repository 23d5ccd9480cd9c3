package com.bytedance.dreamina.settings.ug

import com.google.gson.annotations.SerializedName

/**
 * @Description:分享面板场景配置项
 */
data class ShareSceneConfig(
    @SerializedName("channel")
    val channelConfig: ArrayList<SharePanelChannelConfig>? = null,
    @SerializedName("ui_config")
    val panelUIConfig : SharePanelUIConfig? = null,
    @SerializedName("share_link")
    val shareLink: String? = null,
    @SerializedName("share_content")
    val shareContent: String? = null,
    @SerializedName("share_title")
    val shareTitle: String? = null,
    @SerializedName("share_sub_title")
    val shareSubTitle: String? = null,
    @SerializedName("share_cover")
    val shareCover: String? = null,
    @SerializedName("share_url_types")
    val shareUrlTypes: List<String>? = listOf("long_to_short_url"),
    @SerializedName("campaign_key")
    val campaignKey: String? = "jimeng_share_v2",
    @SerializedName("category")
    val category: String? = "share",
    @SerializedName("share_text")
    val shareText: String? = null,
    @SerializedName("share_backup_text")
    val shareBackupText: String? = null,
    @SerializedName("share_tag")
    val shareTag: String? = null,
    @SerializedName("channel_sort")
    val channelSort: ArrayList<String>? = null,
    @SerializedName("blacklist_channel")
    val blackListChannel: ArrayList<String>? = null,
    @SerializedName("share_info_retry_count")
    val shareInfoRetryCount: Int? = 0,
    @SerializedName("share_info_retry_interval")
    val shareInfoRetryInterval: Int? = 0,
)
