/*
 * Builds feedback parameters from a generation record and opens the feedback screen through the
 * FeedbackApi service obtained from Broker. submitFeedback branches on the record's concrete type.
 * Image records contribute reference images, ability names and result images, and video records
 * contribute their first frame and video. Those fields are packed with status, error and template
 * info into a FeedbackParams, serialized with Gson into a JSONObject, and passed to openFeedback
 * as event params.
 */
package com.bytedance.dreamina.generateimpl.util

import android.content.Context
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.feedbackapi.FeedbackParams
import com.bytedance.dreamina.feedbackapi.TemplateInfo
import com.bytedance.dreamina.feedbackapi.ext.String
import com.bytedance.dreamina.generateimpl.record.model.IGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.record.utils.getModelVersion
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.repository.model.RecordGenStatus
import com.bytedance.dreamina.utils.log.BLog
import com.google.gson.Gson
import org.json.JSONObject

object GenerateFeedbackUtils {
    /**
     * Formats as code(message), for example 1001(timeout); submitFeedback puts this in failReason
     * when the status is FAILED.
     */
    fun IGenRecordData.describeError() = "${this.errorCode}(${this.errorMsg})"

    fun submitFeedback(
        context: Context,
        record: IGenRecordData? = null,
        // 任务 id
        generateId: String? = null,
        // 特效 id
        effectId: String? = null,
        effectItem: EffectItem? = null,
        enterFrom: String,
    ) {
        // Without a record feedbackParams is null, and eventParams then carries only source and
        // enter_from.
        val feedbackParams = record?.let { data ->
            val localImageUrls: String?
            val localImageUris: String?
            val remoteImageUri: String?
            val imageRatioList: List<String>?
            val reverseList: List<String>?
            val genImageList: List<String>?

            if (data is ImageGenRecordData) {
                localImageUrls = data.refItems?.mapNotNull { it.originImage.imageUrl }?.joinToString(",")
                // Reference image URIs are joined with commas, skipping null entries; this string
                // becomes blendRawImage.
                localImageUris = data.refItems?.mapNotNull { it.originImage.imageUri }?.joinToString(",")
                remoteImageUri = data.refItems?.firstOrNull()?.originImage?.imageUri

                // With an effectItem, the result comes from its first large image instead of the
                // record's image items; missing values become an empty string, so each list has
                // exactly one element.
                if (effectItem == null) {
                    // genImageList holds large image URIs and goes to genResultUriList, while
                    // imageRatioList holds large image URLs and goes to genResultUrlList.
                    genImageList = data.imageItems?.mapNotNull { response -> response.largeImageUri }
                    imageRatioList = data.imageItems?.mapNotNull { response -> response.largeImageUrl }
                } else {
                    val largeImage = effectItem.image?.largeImages?.firstOrNull()
                    genImageList = listOf(largeImage?.imageUri ?: "")
                    imageRatioList = listOf(largeImage?.imageUrl ?: "")
                }

                // One ability name per reference item: control_net items report their
                // controlNetName instead of the generic ability name, and items whose chosen value
                // is null are dropped.
                reverseList = data.refItems?.mapNotNull { abilityInfo ->
                    when {
                        abilityInfo.imageAbility == "control_net" -> abilityInfo.controlNetName
                        else -> abilityInfo.imageAbility
                    }
                }
            } else if (data is VideoGenRecordData) {
                // A video record has a single first-frame input, and its result is identified by
                // the vid plus the URL of whichever transcoded variant the map's values yield
                // first.
                localImageUrls = data.inputParams.firstFrameImage?.imageUrl
                localImageUris = data.inputParams.firstFrameImage?.imageUri
                remoteImageUri = null
                genImageList = listOf(data.videoItem?.vid ?: "")
                imageRatioList = listOf(
                    data.videoItem?.transcodedVideo?.values?.firstOrNull()?.videoUrl ?: ""
                )
                reverseList = null
            } else {
                // Any other record type still gets FeedbackParams with the shared fields, just
                // without image or result lists.
                localImageUrls = null
                localImageUris = null
                remoteImageUri = null
                genImageList = null
                imageRatioList = null
                reverseList = null
            }

            // failReason is filled only for FAILED records, and templateModelName falls back to
            // the client trace model name when the template gives none.
            FeedbackParams(
                status = data.genStatus.String(),
                failReason = if (data.genStatus == RecordGenStatus.FAILED) data.describeError() else null,
                generateType = data.generateType,
                generateId = generateId,
                effectId = effectId,
                recordId = data.recordId,
                modelName = data.getModelVersion(),
                blendRawImage = localImageUris,
                submitId = data.generateId,
                blendAbilityNameList = reverseList,
                genResultUriList = genImageList,
                genResultUrlList = imageRatioList,
                enterFrom = enterFrom,
                userCostTime = data.userCostTime,
                templateInfo = TemplateInfo(
                    templateId = data.makeSameTemplateInfo?.templateId,
                    templateTypeId = data.makeSameTemplateInfo?.templateTypeId,
                    templateModelName = data.makeSameTemplateInfo?.templateModelName
                        ?: data.makeSameTemplateInfo?.clientTraceData?.aiFeatureModelName
                )
            )
        }
        BLog.info("GenerateFeedbackUtils", "feedbackParams: $feedbackParams")
        (Broker.get().with(FeedbackApi::class.java).get() as FeedbackApi).let { api ->
            val eventParams = try {
                (feedbackParams?.let { Gson().toJson(it) } ?: "{}").let { paramsString ->
                    JSONObject(paramsString).apply {
                        // Both keys receive enterFrom and overwrite any same-named keys from the
                        // serialized params.
                        put("source", enterFrom)
                        put("enter_from", enterFrom)
                    }
                }
            } catch (e: Throwable) {
                // A Gson or JSONObject failure is swallowed here, so feedback still opens, with
                // null event params.
                null
            }
            api.openFeedback(null, eventParams)
        }
    }
}
