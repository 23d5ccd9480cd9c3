package com.bytedance.dreamina.agreement

import com.bytedance.dreamina.streamprotocol.EffectVideo
import com.bytedance.dreamina.streamprotocol.ImageInfo

/**
 * The inputs of a lip sync record, resolved against the record's resources.
 */
data class DALipSyncInputParams(
    val referenceType: DALipSyncReferenceType,
    val type: DALipSyncType,
    val coverUrl: String?,
    val image: DALipSyncInputResource<ImageInfo>,
    val video: DALipSyncInputResource<EffectVideo>,
    val audio: DALipSyncInputResource<EffectVideo>,
    val videoEffectAudio: DALipSyncInputResource<EffectVideo>,
    val mainMask: ImageInfo?,
    val coMask: ImageInfo?,
    val audioEffectId: String?,
    val audioResourceId: String?,
    val audioToneId: String?,
    val ttsContent: String?,
    val durationMs: Int,
    val mode: DALipSyncMode?,
    val supportedModes: List<DALipSyncMode>?,
    val faceImage: DAImageLipSyncFace?,
    val metricsExtra: String?,
    val videoRefItemId: String?,
    val lipSync: DALipSyncAbility,
)
