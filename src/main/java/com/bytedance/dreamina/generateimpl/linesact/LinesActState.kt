/*
 * Holds the whole LinesAct screen state in one immutable data class implementing MviUiState, so
 * each change is a copy with some fields replaced. The defaults describe a fresh screen: an empty
 * text source, idle TTS, a disabled generate button, zero credit and free counts, and no credit
 * loading.
 */
package com.bytedance.dreamina.generateimpl.linesact

import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActInitParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActSource
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActSrcAudioLoadingStatus
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActTone
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActToneLoadingStatus
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActToneTTSStatus
import com.bytedance.dreamina.generateimpl.linesact.model.LinesGenTtsStatus
import com.bytedance.dreamina.generateimpl.videoaction.bean.BtnState
import com.bytedance.dreamina.utils.mvi.MviUiState

/**
 * Nullable fields such as ref, tone, toneStatus, genTtsStatus, srcAudioStatus and
 * isSrcAudioPlaying start as null rather than as any set value. isRefPublic alone defaults to
 * true. ttsDuration, isRefPublic, freeFeatureCount and isRequestVip have no matching payload in
 * LinesActIntent.
 */
data class LinesActState(
    val initParams: LinesActInitParams? = null,
    val ref: LinesActRef? = null,
    val effect: LinesActEffect? = null,
    val source: LinesActSource = LinesActSource.Text(""),
    val tone: LinesActTone? = null,
    val toneStatus: LinesActToneLoadingStatus? = null,
    val ttsStatus: LinesActToneTTSStatus = LinesActToneTTSStatus.IDLE,
    val ttsDuration: Long? = null,
    val isRefChangeable: Boolean = false,
    val isRefPublic: Boolean = true,
    val genTtsStatus: LinesGenTtsStatus? = null,
    val srcAudioStatus: LinesActSrcAudioLoadingStatus? = null,
    val isSrcAudioPlaying: Boolean? = null,
    val generateBtnState: BtnState = BtnState.DISABLE,
    val creditNeed: Long = 0L,
    val freeGenCount: Long = 0L,
    val freeFeatureCount: Long = 0L,
    val isLoadingCredit: Boolean = false,
    val isRequestVip: Boolean = false
) : MviUiState
