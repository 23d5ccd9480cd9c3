package com.bytedance.dreamina.agreement

/**
 * Where a lip sync's voice comes from: typed text read by a voice, or the audio of a video.
 */
enum class DALipSyncType {
    Input,
    ExtractAudio,
}
