package com.bytedance.dreamina.generateimpl.linesact.model

/**
 * The three states of loading source audio; Failed keeps the throwable that caused it.
 */
sealed class LinesActSrcAudioLoadingStatus {
    object Successful: LinesActSrcAudioLoadingStatus()
    data class Failed(val throwable: Throwable): LinesActSrcAudioLoadingStatus()
    object Loading: LinesActSrcAudioLoadingStatus()
}
