/*
 * One-off events from the prompt input's view model. GenInputsFragment opens the album for
 * OpenAlbumSelectRes and for an item click that wraps OnAddRefClick.
 */
package com.bytedance.dreamina.generateimpl.promptinput

import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.entity.InputsFragmentType
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.InputFeatureBtnType
import com.bytedance.dreamina.utils.mvi.MviUiEvent

sealed class GenInputsEvent : MviUiEvent {

    /** The state was reset; it carries the generation type and input page from before. */
    data class ResetState(
        val lastGenType: GenerationType,
        val lastInputPage: InputsFragmentType
    ) : GenInputsEvent()

    data class OnItemClickEvent(val event: OnClickEvent) : GenInputsEvent()

    object OpenAlbumSelectRes : GenInputsEvent()
}

sealed class OnClickEvent {

    /**
     * Carries which feature button was clicked.
     */
    data class OnSettingClick(val type: InputFeatureBtnType) : OnClickEvent()

    object OnAddRefClick : OnClickEvent()

    /**
     * index is the clicked reference's position, as sent by the reference strip.
     */
    data class OnRefViewClick(val index: Int, val useReplaceMode: Boolean) : OnClickEvent()
}
