/*
 * Holds the immutable screen state for multi-image references as an MviUiState data class. Every
 * field has a default, so MultiImageRefUiState() is a valid empty state and changes are made
 * through copy.
 */
package com.bytedance.dreamina.generateimpl.imageref

import android.graphics.Bitmap
import android.util.Size
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.GenerationModelEntity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateapi.model.aifeature.LoadingEntity
import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * currentImageRefIndex defaults to 0 while list defaults to empty, so index 0 is not guaranteed to
 * exist. Per its inline note, faceRectListMap is keyed by image index, so images with no entry
 * have no face boxes.
 */
data class MultiImageRefUiState(
    val currentImageRefIndex: Int = 0,
    val list: List<BlendImageItem> = listOf(),
    val imageBitMaps: List<Pair<Bitmap, Size>> = listOf(),
    val showEffectList: List<List<String>> = listOf(),
    val faceRectListMap: Map<Int, List<FaceRectInfo>> = mapOf(),  // <imageIndex, facerectList>
    val loadingEntity: LoadingEntity = LoadingEntity(),
    val imageGenModel: GenerationModelEntity = GenerationModelEntity.defaultImageModel,
    val imageRatio: String = "",
    val imageResolution: String? = null,
    val reportData: GenerateReportData? = null,
    val pageVisible: PageVisibleState = PageVisibleState.IDLE,
    val strengthPanelVisible: Boolean = false,
    val strengthMode: Boolean = false
) : MviUiState
