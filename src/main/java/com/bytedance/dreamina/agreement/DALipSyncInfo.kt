package com.bytedance.dreamina.agreement

/**
 * The lip sync choices that DALipSyncDraftBuilder copies into a DALipSyncAbility.
 */
data class DALipSyncInfo(
    val ttsContent: String? = null,
    val audioEffectId: String? = null,
    val audioResourceId: String? = null,
    val audioToneId: String? = null,
    val referenceType: DALipSyncReferenceType? = null,
    val mode: DALipSyncMode? = null,
    val supportedModes: List<DALipSyncMode>? = null,
    val faceImage: DAImageLipSyncFace? = null,
    val videoEffectAudio: DAAudioResource? = null,
    val prompt: String? = null,
    val modelReqKey: String? = null,
    val selectedFace: DALipSyncFaceDetail? = null,
    val beforeSilenceMillisecond: Int? = null,
    val afterSilenceMillisecond: Int? = null,
)
