package com.bytedance.dreamina.generateapi.widget

/** Which loading animation a generating record card plays. */
enum class LoadingType {
    GEN_LOADING,
    GEN_QUEUE_SPEED_UP,
}
