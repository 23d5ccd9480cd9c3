/*
 * Stages of the reference image's detect: idle, loading, its outcomes, or removed.
 */
package com.bytedance.dreamina.generateimpl.videoaction.bean

enum class RefImageDetectState {
    IDLE,
    LOADING,
    SUCCEED,
    MODEL_PULL_FAILED,
    FACE_DETECT_FAILED,
    IS_REMOVE,
}
