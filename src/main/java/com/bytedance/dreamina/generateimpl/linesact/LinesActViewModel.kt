package com.bytedance.dreamina.generateimpl.linesact

import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.utils.mvi.BaseMviViewModel

/**
 * The lines act screen's state: the reference, effect, source and tone it submits with. Intents
 * that crop, extract audio, fetch tones or speak the text are not handled yet.
 */
class LinesActViewModel : BaseMviViewModel<LinesActState, LinesActIntent, LinesActEvent>() {
    override fun createInitialState() = LinesActState()

    override fun handleIntent(uiIntent: LinesActIntent) {
        when (uiIntent) {
            is LinesActIntent.Init -> uiIntent.params.let { p ->
                setState { copy(initParams = p, ref = p.ref, effect = p.effect, source = p.source ?: source, tone = p.tone) }
            }
            is LinesActIntent.SetRef -> setState { copy(ref = uiIntent.ref) }
            is LinesActIntent.SetEffect -> setState { copy(effect = uiIntent.effect) }
            is LinesActIntent.SetSource -> setState { copy(source = uiIntent.source) }
            is LinesActIntent.SetTone -> setState { copy(tone = uiIntent.tone) }
            is LinesActIntent.SetRefChangeable -> setState { copy(isRefChangeable = uiIntent.changeable) }
            is LinesActIntent.SetAudioPlayingState -> setState { copy(isSrcAudioPlaying = uiIntent.isPlaying) }
            is LinesActIntent.SetToneTTSPlayingStatus -> setState { copy(ttsStatus = uiIntent.status) }
            is LinesActIntent.UpdateGenerateBtnState -> setState { copy(generateBtnState = uiIntent.state) }
            is LinesActIntent.UpdateGenerateBtnFreeGenCount -> setState { copy(freeGenCount = uiIntent.freeGenCount) }
            is LinesActIntent.LoadingCredit -> setState { copy(isLoadingCredit = uiIntent.loadingCredit) }
            else -> Unit
        }
    }

    /**
     * The mode code (0..3) the chosen effect generates with: for an image Standard is 1, HighQuality
     * 2 and Fast 3; a video has the standard mode 0. Null without a reference, or an image without an
     * effect.
     */
    fun lipSyncModelType(): Int? = when (currentState().ref) {
        is LinesActRef.ImageRef -> when (currentState().effect) {
            LinesActEffect.Standard -> 1
            LinesActEffect.HighQuality -> 2
            LinesActEffect.Fast -> 3
            null -> null
        }
        is LinesActRef.VideoRef -> 0
        else -> null
    }
}
