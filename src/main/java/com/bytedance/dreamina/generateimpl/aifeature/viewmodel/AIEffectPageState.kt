package com.bytedance.dreamina.generateimpl.aifeature.viewmodel

/** Where loading an AI-effect page stands. */
enum class AIEffectPageState {
    Init,
}
