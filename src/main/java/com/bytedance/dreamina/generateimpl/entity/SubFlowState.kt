package com.bytedance.dreamina.generateimpl.entity

/** How a step before the submit (uploads, detection, TTS) ended. */
enum class SubFlowState {
    SUCCESS,
    FAILED,
}
