/*
 * Defines the closed set of actions for the multi-image reference screen as a sealed hierarchy of
 * MviUiIntent values, so a when over them can be exhaustive. Most variants carry the index of the
 * reference image they target. UpdateAllStrength carries one strength and no index, and
 * CancelPreview is a singleton with no payload.
 */
package com.bytedance.dreamina.generateimpl.imageref

import android.graphics.Bitmap
import android.util.Size
import com.bytedance.dreamina.albumapi.model.MediaResource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.MultiImageRefData
import com.bytedance.dreamina.streamprotocol.FaceRecognize
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class MultiImageRefIntent : MviUiIntent {

    data class InitState(
        val multiImageRefData: MultiImageRefData,
        val genModel: GenerationModelEntity?,
        val imageRatio: String,
        val imageResolution: String?,
        val reportData: GenerateReportData?,
        val strengthMode: Boolean,
    ) : MultiImageRefIntent()

    data class SetCurrentImageRefIndex(
        val index: Int,
    ) : MultiImageRefIntent()

    data class UpdateCurrentEffect(val index: Int, val abilityName: String) : MultiImageRefIntent()

    /**
     * abilityName is required but controlNetName may be null, so a strength change can name an
     * ability that has no control-net name.
     */
    data class UpdateStrength(val index: Int, val strength: Double, val abilityName: String, val controlNetName: String?) : MultiImageRefIntent()

    data class UpdateAllStrength(val strength: Double) : MultiImageRefIntent()

    data class PickImageSuccess(val image: MediaResource?): MultiImageRefIntent()

    /**
     * refIndex selects the reference image and faceIndex selects a face within it; they are
     * separate index spaces.
     */
    data class UpdateFaceSelect(val refIndex:Int, val faceIndex:Int): MultiImageRefIntent()

    data class SetPageVisible(val visible: PageVisibleState): MultiImageRefIntent()

    object CancelPreview : MultiImageRefIntent()
    data class UpdateStrengthPanelVisible(val visible: Boolean) : MultiImageRefIntent()

    /**
     * Carries the view's pixel width and height alongside the bitmap and its Size for one image;
     * both the URL and the face data may be null.
     */
    data class UpdateFaceRectInfo(
        val curImageIndex: Int,
        val imageViewWidth: Int,
        val imageViewHeight: Int,
        val imageUrl: String?,
        val imageBitMap: Pair<Bitmap, Size>,
        val faceData: List<FaceRecognize>?
    ) : MultiImageRefIntent()

    /**
     * Each entry pairs a Bitmap with a Size, the same element type as imageBitMaps in
     * MultiImageRefUiState.
     */
    data class UpdateBitmaps(
        val imageBitMaps: List<Pair<Bitmap, Size>>
    ) : MultiImageRefIntent()
}
