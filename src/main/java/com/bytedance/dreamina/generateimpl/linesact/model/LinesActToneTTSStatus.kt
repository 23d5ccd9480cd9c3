package com.bytedance.dreamina.generateimpl.linesact.model

/**
 * Whether the picked tone's TTS preview is playing.
 */
enum class LinesActToneTTSStatus {
    IDLE, PLAYING
}
