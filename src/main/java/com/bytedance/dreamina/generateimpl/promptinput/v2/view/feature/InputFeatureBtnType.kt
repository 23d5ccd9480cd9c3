package com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature

/** The setting a config-panel button opens. */
enum class InputFeatureBtnType {
    MODEL_NAME,
    RATIO,
}
