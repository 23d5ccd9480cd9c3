/*
 * Tone-list load state: Loading, Successful carrying the tones, or Failed with a possibly null
 * cause.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

sealed class LinesActToneLoadingStatus {
    object Loading : LinesActToneLoadingStatus()
    data class Successful(val list: List<LinesActTone>) : LinesActToneLoadingStatus()

    data class Failed(val throwable: Throwable?) : LinesActToneLoadingStatus()
}
