/*
 * Holds the inputs for a lip-sync generation request as one immutable value: the source media,
 * text-to-speech tone settings, template, mode and crop details.
 */
package com.bytedance.dreamina.generateimpl.record.model.video

import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncFace
import com.bytedance.dreamina.streamprotocol.AudioInfo
import com.bytedance.dreamina.streamprotocol.VideoInfo
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo

/**
 * Only referenceType must be supplied; every other field defaults to null, and durationMs to 0, so
 * callers set just what applies. Variants are made with the generated copy, and equality compares
 * every field.
 */
data class LipSyncInputParam(
    val referenceType: DALipSyncReferenceType,
    val lipSyncType: String? = null,
    val coverUrl: String? = null,
    val video: VideoInfo? = null,
    val image: DreaminaImageInfo? = null,
    val audio: AudioInfo? = null,

    val ttsToneEffectId : String? = null,
    val ttsToneResourceId : String? = null,
    val ttsToneName : String? = null,
    val ttsContent: String? = null,
    val durationMs: Long = 0,
    val templateInfo: MakeSameTemplateInfo? = null,
    val genMode: Int? = null,
    val supportModeList: List<Int>? = null,
    val cropRect: List<Int>? = null,
    val faceImage: LipSyncFace? = null,
    val cropPath: String? = null,
    val metricsExtra: String? = null,
    val refResourceId: String? = null,
    val audioUrl: String? = null,
    val audioVid: String? = null,
)
