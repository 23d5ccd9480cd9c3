/*
 * Converts lip-sync data between integer mode codes, agreement-layer enums and local models, and
 * checks status codes on avatar pre-process results. toLipSyncMode and modeCode are inverse
 * mappings over codes 0 to 3, and toDaFace and toLipSyncFace copy the same seven face fields in
 * opposite directions. isTaskAvatarReady passes only when the task status and its avatar info
 * status are both in their accepted sets. isAvatarFinished accepts more avatar statuses than
 * isAvatarReady.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import android.graphics.Rect
import com.bytedance.dreamina.agreement.DAImageLipSyncFace
import com.bytedance.dreamina.agreement.DALipSyncMode
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.generateimpl.verify.VerifyFeatureTask
import com.bytedance.dreamina.generateimpl.verify.task.LipSyncVerifyFeatureTask
import com.bytedance.dreamina.protocol.api.ImageCreateAvatarInfo
import com.bytedance.dreamina.protocol.api.VideoGeneratePreProcessResult

/**
 * Codes outside 0..3 give null rather than a default mode, so callers must handle a missing mode.
 */
fun toLipSyncMode(mode: Int): DALipSyncMode? {
    return when (mode) {
        0 -> DALipSyncMode.standard
        1 -> DALipSyncMode.loopy
        2 -> DALipSyncMode.hq
        3 -> DALipSyncMode.hq480
        else -> null
    }
}

/**
 * Any other reference type, such as aiVideo, has no verify type and gives null.
 */
fun DALipSyncReferenceType.toVerifyType(): LipSyncVerifyFeatureTask.Type? {
    return when (this) {
        DALipSyncReferenceType.image -> LipSyncVerifyFeatureTask.Type.IMAGE
        DALipSyncReferenceType.video -> LipSyncVerifyFeatureTask.Type.VIDEO
        else -> null
    }
}

/**
 * Ready means status 20 or 21 only; statuses 30 and 40 count as finished below but not as ready.
 */
fun ImageCreateAvatarInfo.isAvatarReady() = status == 20 || status == 21

fun isAvatarFinished(info: ImageCreateAvatarInfo) = when (info.status) {
    20, 21, 40, 30 -> true
    else -> false
}

/**
 * The task status must be 20, 40 or 30, and the avatar info must then exist and be finished. For
 * example, task 40 with avatar 30 gives true, while task 21 gives false whatever the avatar status
 * is.
 */
fun VideoGeneratePreProcessResult.isTaskAvatarReady(): Boolean {
    when (status) {
        20, 40, 30 -> {}
        else -> return false
    }

    val info = this.imageCreateAvatarInfo
    if (info == null || !isAvatarFinished(info)) return false

    return true
}

/**
 * Covers every mode with no else branch, mapping each mode back to the code that toLipSyncMode
 * reads.
 */
val DALipSyncMode.modeCode: Int
    get() = when (this) {
        DALipSyncMode.standard -> 0
        DALipSyncMode.loopy -> 1
        DALipSyncMode.hq -> 2
        DALipSyncMode.hq480 -> 3
    }

/**
 * Builds a fresh DAImageLipSyncFace and copies each bound, both sizes and the image URI;
 * toLipSyncFace below reverses the copy.
 */
fun LipSyncFace.toDaFace() = DAImageLipSyncFace().also {
    it.left = left
    it.top = top
    it.right = right
    it.bottom = bottom
    it.width = width
    it.height = height
    it.imageUri = imageUri
}

fun DAImageLipSyncFace.toLipSyncFace() = LipSyncFace(
    left = this.left,
    top = this.top,
    right = this.right,
    bottom = this.bottom,
    width = this.width,
    height = this.height,
    imageUri = this.imageUri,
)

/**
 * The list order is left, top, right, bottom, and any reader must index it the same way.
 */
fun Rect.rectToList(): List<Int> {
    return listOf(left, top, right, bottom)
}

/**
 * For image references the mode picks the effect: standard and loopy map to Standard, hq to
 * HighQuality, and hq480 to Fast. A null mode on an image gives null. Video and aiVideo map to
 * Standard whatever the mode is.
 */
fun toLinesActEffect(referenceType: DALipSyncReferenceType, mode: DALipSyncMode?): LinesActEffect? = when (referenceType) {
    DALipSyncReferenceType.image -> when (mode) {
        DALipSyncMode.standard, DALipSyncMode.loopy -> LinesActEffect.Standard
        DALipSyncMode.hq -> LinesActEffect.HighQuality
        DALipSyncMode.hq480 -> LinesActEffect.Fast
        else -> null
    }
    DALipSyncReferenceType.video, DALipSyncReferenceType.aiVideo -> LinesActEffect.Standard
    else -> null
}

/**
 * Needs both a metaId and an image or video reference; a null metaId or a null ref returns null
 * and no task is created.
 */
fun verifyTask(draftId: Long, metaId: Int?, ref: LinesActRef?): VerifyFeatureTask? {
    metaId ?: return null
    val type = when (ref) {
        is LinesActRef.VideoRef -> LipSyncVerifyFeatureTask.Type.VIDEO
        is LinesActRef.ImageRef -> LipSyncVerifyFeatureTask.Type.IMAGE
        else -> return null
    }

    return LipSyncVerifyFeatureTask.create(draftId, type, metaId)
}
