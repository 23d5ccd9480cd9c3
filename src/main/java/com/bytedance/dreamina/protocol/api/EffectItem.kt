/*
 * Holds one effect item that Gson reads from or writes to JSON, with each property bound to a
 * snake_case key through @SerializedName. Every property is nullable and defaults to null, so a
 * payload that leaves out a key leaves that property null, and callers must null-check each one.
 * Because every parameter has a default, Kotlin also generates a no-argument constructor. The
 * generated equals, hashCode and copy still cover all properties, but toString is replaced.
 */
package com.bytedance.dreamina.protocol.api

import com.bytedance.dreamina.streamprotocol.AIFeatureData
import com.bytedance.dreamina.streamprotocol.AigcDraft
import com.bytedance.dreamina.streamprotocol.AigcRet
import com.bytedance.dreamina.protocol.common.ClientTraceData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of an instance works only if every non-null property's type is itself
 * serializable. refItem, videoTemplateItem and processRefItem share the EffectRefItem type but are
 * read from three separate JSON keys.
 */
data class EffectItem(
    @SerializedName("common_attr") val commonAttr: EffectCommonAttr? = null,
    @SerializedName("author") val author: User? = null,
    @SerializedName("image") val image: EffectImage? = null,
    @SerializedName("video") val video: EffectVideo? = null,
    @SerializedName("collection") val collection: EffectCollection? = null,
    @SerializedName("aigc_image_params") val aigcImageParams: AIGCImageMetaData? = null,
    @SerializedName("statistic") val statistic: Statistic? = null,
    @SerializedName("category_id_list") val categoryIdList: List<Int>? = null,
    @SerializedName("competition_data") val competitionData: CompetitionData? = null,
    @SerializedName("act_data") val actData: EffectActData? = null,
    @SerializedName("short_video_data") val shortVideoData: ShortVideoData? = null,
    @SerializedName("aigc_flow") val aigcFlow: AIGCFlow? = null,
    @SerializedName("ref_item") val refItem: EffectRefItem? = null,
    @SerializedName("client_trace_data") val clientTraceData: ClientTraceData? = null,
    @SerializedName("comment_info") val commentInfo: EffectCommentInfo? = null,
    @SerializedName("bgm_data") val bgmData: VideoBGMData? = null,
    @SerializedName("mix_av_data") val mixAvData: MixAudioVideoData? = null,
    @SerializedName("aigc_draft") val aigcDraft: AigcDraft? = null,
    @SerializedName("aigc_draft_resources") val aigcDraftResources: List<AigcDraftResource>? = null,
    @SerializedName("aigc_ret") val aigcRet: AigcRet? = null,
    @SerializedName("gen_result_data") val genResultData: EffectGenResultData? = null,
    @SerializedName("audio") val audio: EffectAudio? = null,
    @SerializedName("canvas") val canvas: EffectCanvas? = null,
    @SerializedName("extra") val extra: EffectItemExtra? = null,
    @SerializedName("content_attr") val contentAttr: ContentAttr? = null,
    @SerializedName("ai_feature") val aiFeature: AIFeatureData? = null,
    @SerializedName("video_template_item") val videoTemplateItem: EffectRefItem? = null,
    @SerializedName("ai_effect") val aiEffect: AIEffect? = null,
    @SerializedName("sharing_info") val sharingInfo: EffectSharingInfo? = null,
    @SerializedName("clone_voice_info") val cloneVoiceInfo: CloneVoiceInfo? = null,
    @SerializedName("video_audio_effect") val videoAudioEffect: VideoAudioEffectData? = null,
    @SerializedName("process_info") val processInfo: EffectProcess? = null,
    @SerializedName("process_ref_item") val processRefItem: EffectRefItem? = null,
    @SerializedName("metadata_param") val metadataParam: String? = null,
    @SerializedName("intention_list") val intentionList: List<IntentionInfo>? = null,
    @SerializedName("has_intention_info") val hasIntentionInfo: Boolean? = null,
    @SerializedName("prompt_highlight_info") val promptHighlightInfo: HighlightedText? = null,
    @SerializedName("camera_tools_item") val cameraToolsItem: AICameraToolsItem? = null,
    @SerializedName("camera_tools_item_id") val cameraToolsItemId: String? = null,
    @SerializedName("multi_frames_data") val multiFramesData: MultiFrameData? = null,
): Serializable {
    // Returns the fully qualified class name, "com.bytedance.dreamina.protocol.api.EffectItem",
    // for every instance whatever its content, so logging or string interpolation never prints the
    // nested properties. Two unequal items therefore print the same text, so compare them with
    // equals rather than with toString.
    override fun toString(): String {
        return EffectItem::class.java.name
    }
}
