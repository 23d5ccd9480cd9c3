/*
 * Extension functions that convert agreement, DML and stream-protocol models into the record and
 * repository types this module uses. Several conversions serialize the source to JSON and parse it
 * into the target class with a new Gson instance, so only fields whose JSON names match carry
 * over. Other conversions copy fields directly and substitute defaults for missing values. The
 * lip-sync conversion at the end reuses the image, video and audio converters above.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import com.bytedance.dreamina.agreement.DAImageRatioType
import com.bytedance.dreamina.agreement.DAImageRatioTypeUtils
import com.bytedance.dreamina.agreement.DALipSyncInputParams
import com.bytedance.dreamina.agreement.DATemplateModel
import com.bytedance.dreamina.agreement.DAVideoActionParams
import com.bytedance.dreamina.agreement.DAVideoTaskExtra
import com.bytedance.dreamina.dml.DMLAigcDataRefType
import com.bytedance.dreamina.dml.DMLVideoItemModel
import com.bytedance.dreamina.dml.toEffectVideoJson
import com.bytedance.dreamina.dml.toImageInfoJson
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.entity.VideoTaskExtra
import com.bytedance.dreamina.generateimpl.linesact.model.toLipSyncFace
import com.bytedance.dreamina.generateimpl.linesact.model.modeCode
import com.bytedance.dreamina.generateimpl.record.model.ItemRefType
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncInputParam
import com.bytedance.dreamina.generateimpl.record.model.video.VideoActionParam
import com.bytedance.dreamina.generateimpl.record.model.video.VideoItem
import com.bytedance.dreamina.streamprotocol.EffectVideo
import com.bytedance.dreamina.streamprotocol.ImageInfo
import com.bytedance.dreamina.streamprotocol.AudioInfo
import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.ext.pickCoverUrl
import com.google.gson.Gson

/**
 * A null ratio type yields null rather than a default ratio. Otherwise the result is the utility's
 * ratio converted to Float.
 */
fun DAImageRatioType?.toRatio(): Float? {
    if (this == null) {
        return null
    }
    return DAImageRatioTypeUtils.getRatio(this).toFloat()
}

/**
 * Converts by writing the image as image-info JSON and parsing it into DreaminaImageInfo. Fields
 * without a matching JSON name in the target are dropped.
 */
fun ImageInfo.toDreaminaImageInfo(): DreaminaImageInfo =
    Gson().fromJson(this.toImageInfoJson(), DreaminaImageInfo::class.java)

/**
 * Only Template maps to the make-same reference. History, null and any other value all become
 * ParentRecordRef, so for example a null ref type gives ParentRecordRef.
 */
fun DMLAigcDataRefType?.toItemRefType(): ItemRefType =
    when (this) {
        DMLAigcDataRefType.Template -> ItemRefType.MakeSameTemplateRef
        DMLAigcDataRefType.History -> ItemRefType.ParentRecordRef
        else -> ItemRefType.ParentRecordRef
    }

/**
 * Uses the same JSON round trip as the image conversion, going from effect-video JSON to
 * VideoInfo.
 */
fun EffectVideo.toVideoInfo(): VideoInfo =
    Gson().fromJson(this.toEffectVideoJson(), VideoInfo::class.java)

/**
 * The output of toJSONString is parsed into VideoTaskExtra, so the two classes must share JSON
 * field names.
 */
fun DAVideoTaskExtra.toVideoTaskExtra(): VideoTaskExtra =
    Gson().fromJson(toJSONString(), VideoTaskExtra::class.java)

/**
 * The seventh positional argument and description are always null. The remaining fields are copied
 * from the make-same info.
 */
fun MakeSameTemplateInfo.toTemplateModel(): DATemplateModel =
    DATemplateModel(
        templateId,
        subTemplateId,
        templateTypeId,
        templateModelName,
        templatePrompt,
        authorId,
        null,
        title = title,
        authorName = authorName,
        description = null
    )

/**
 * Duration is widened to Long and stays null when absent. The image is converted only when
 * present.
 */
fun DAVideoActionParams.toVideoActionParam(): VideoActionParam =
    VideoActionParam(
        templateId,
        templateCover,
        duration?.toLong(),
        title,
        aspectRatio,
        subTemplateId,
        imageInfo?.toDreaminaImageInfo()
    )

// Builds audio info from the first transcoded stream of the video
fun EffectVideo.toAudioInfo(): AudioInfo {
    // If the transcoded map is null or empty, format, size, encryption key and url are all null.
    // Otherwise they come from whichever entry the map iterates first.
    val videoInfo = transcodedVideo?.entries?.firstOrNull()?.value
    return AudioInfo(
        videoId,
        duration?.toInt(),
        format = videoInfo?.format,
        size = videoInfo?.size,
        encryptionKey = videoInfo?.encryptionKey,
        url = videoInfo?.videoUrl
    )
}

/**
 * The video id is both the item's id and its vid. Missing id and cover become empty strings and missing duration and height become 0. Width,
 * fps and thumb stay nullable.
 */
fun DMLVideoItemModel.toVideoItem(): VideoItem =
    VideoItem(
        videoId ?: "",
        videoId ?: "",
        durationMs ?: 0L,
        width,
        height ?: 0,
        transcodedVideo?.map { it.key to it.value }?.toMap(),
        thumb,
        fps,
        coverUrl ?: "",
        coverUrlMap
    ) { size -> pickCoverUrl(coverUrl ?: "", coverUrlMap, size) }

/**
 * Video, image and audio are read without null checks and go through the converters above. Mode
 * and supported modes are reduced to their mode codes, and the duration is widened to Long.
 */
fun DALipSyncInputParams.toLipSyncInputParam(): LipSyncInputParam =
    LipSyncInputParam(
        referenceType,
        type.name,
        coverUrl,
        video.resource.toVideoInfo(),
        image.resource.toDreaminaImageInfo(),
        audio.resource.toAudioInfo(),
        audioEffectId,
        audioResourceId,
        ttsContent = ttsContent,
        durationMs = durationMs.toLong(),
        genMode = mode?.modeCode,
        supportModeList = supportedModes?.map { it.modeCode },
        faceImage = faceImage?.toLipSyncFace(),
        metricsExtra = metricsExtra,
        refResourceId = videoRefItemId,
        audioVid = lipSync.videoEffectAudio?.vid
    )
