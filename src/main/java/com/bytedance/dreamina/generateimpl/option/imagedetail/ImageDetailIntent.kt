/*
 * Lists every intent the image detail screen accepts, as subclasses of one sealed MVI intent type.
 * Because the class is sealed, all its subclasses live in this file, so a when over an
 * ImageDetailIntent can cover each case without an else branch.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.utils.mvi.MviUiIntent

sealed class ImageDetailIntent : MviUiIntent {
    /**
     * Carries the record id, its item ids and the initially selected id; aiFeatureTrackParams
     * defaults to null, so callers may leave it out.
     */
    data class Init(
        val recordId: String,
        val defaultCoverUrl: String?,
        val itemIds: java.util.ArrayList<String>,
        val selectedId: String,
        val reportData: GenerateReportData?,
        val aiFeatureTrackParams: AIFeatureTrackParams? = null
    ) : ImageDetailIntent()

    data class UpdateSelection(val position: Int) : ImageDetailIntent()
    /**
     * Intents without parameters are singleton objects, so each one is a single shared instance.
     */
    object HD : ImageDetailIntent()
    data class SetDataStatus(val itemId: String, val status: DataStatus) : ImageDetailIntent()
    data class SetBackgroundColor(val itemId: String, val color: Int) : ImageDetailIntent()
    data class SetCachedImageInputParam(val param: GenInputsViewModel.InputPanelParam?) : ImageDetailIntent()
    data class SetCachedVideoInputParam(val param: GenInputsViewModel.InputPanelParam?) : ImageDetailIntent()
    data class RefImageDetectFace(val effectItem: EffectItem) : ImageDetailIntent()
    object CancelRefImageDetect : ImageDetailIntent()
    object ResetRefImageState : ImageDetailIntent()
}
