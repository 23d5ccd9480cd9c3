/*
 * TTS command: Play carries a file path, and Stop carries no data.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

sealed class LinesActToneTTSCmd {
    data class Play(val path: String) : LinesActToneTTSCmd()
    object Stop : LinesActToneTTSCmd()
}
