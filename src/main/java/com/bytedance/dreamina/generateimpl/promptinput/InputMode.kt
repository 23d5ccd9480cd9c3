package com.bytedance.dreamina.generateimpl.promptinput

/** What the input panel has open below the prompt. */
enum class InputMode {
    None,
    KeyBoard,
    SettingsPanel,
}
