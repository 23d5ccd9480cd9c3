package com.bytedance.dreamina.repository.utils

import com.bytedance.dreamina.core.Contract
import com.bytedance.dreamina.repository.network.request
import com.google.gson.annotations.SerializedName

object DownloadInfoHelper {
    private class Req(
        @SerializedName("item_ids") val itemIds: List<String>,
        @SerializedName("download_type") val downloadType: Int,
    )

    private class Resp(@SerializedName("data") val data: RespData? = null)

    private class RespData(@SerializedName("item_list") val itemList: List<Data>? = null)

    private val contract = Contract("/mweb/v1/get_download_info", "POST", Req::class, Resp::class)

    /**
     * The download info of [itemIds] from the app's API, by item id; an item that the server
     * doesn't know, or a failed request, leaves its id out.
     */
    suspend fun getDownloadInfo(itemIds: List<String>, downloadType: Int): Map<String, Data> {
        val items = contract.request(Req(itemIds, downloadType)).getOrNull()?.data?.itemList.orEmpty()
        return items.associateBy { it.id }
    }

    /**
     * One downloadable resource: where to fetch it, its id, the file name to save it under and
     * whether it is an image or a video.
     */
    data class Data(
        @SerializedName("id")
        val id: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("file_name")
        val fileName: String?,
        @SerializedName("is_image")
        val isImage: Boolean,
        @SerializedName("cover_url")
        val coverUrl: String?,
        @SerializedName("anchor_info")
        val anchorInfo: String? = null,
    )
}
