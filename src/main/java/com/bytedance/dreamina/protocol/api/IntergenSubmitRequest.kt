/*
 * Describes a submit request that Gson writes to JSON under the snake_case keys in each
 * @SerializedName, with the three common-parameter objects nested under their own keys.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.AgwCommonParam
import com.bytedance.dreamina.streamprotocol.BizCommonParam
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter defaults to null, so callers name only the fields they set; with Gson's default
 * settings, null properties are left out of the written JSON, so unset fields are not sent.
 */
data class IntergenSubmitRequest(
    @SerializedName("imagine_type") val imagineType: Int? = null,
    @SerializedName("entity_index") val entityIndex: Int? = null,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("story_id") val storyId: String? = null,
    @SerializedName("node_id") val nodeId: String? = null,
    @SerializedName("prev_task_id") val prevTaskId: Long? = null,
    @SerializedName("image_uri") val imageUri: String? = null,
    @SerializedName("serendipitous_title") val serendipitousTitle: String? = null,
    // 结果分辨率参数
    @SerializedName("video_resolution") val videoResolution: String? = null,
    @SerializedName("user_id") val userId: Long? = null,
    @SerializedName("submit_id") val submitId: String? = null,
    @SerializedName("music_type") val musicType: String? = null,
    @SerializedName("extra") val extra: String? = null,
    @SerializedName("node_list") val nodeList: List<String>? = null,
    @SerializedName("create_history_id") val createHistoryId: String? = null,
    @SerializedName("create_source") val createSource: Int? = null,
    @SerializedName("biz_common_param") val bizCommonParam: BizCommonParam? = null,
    @SerializedName("ttnet_common_param") val ttnetCommonParam: TTNetCommonParam? = null,
    @SerializedName("agw_common_param") val agwCommonParam: AgwCommonParam? = null
) : Serializable {
    /**
     * Prints only the class name, which keeps the prompt, user id and other fields out of any log
     * that prints the request.
     */
    override fun toString(): String = javaClass.name
}
