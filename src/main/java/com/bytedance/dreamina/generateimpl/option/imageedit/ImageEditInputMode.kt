package com.bytedance.dreamina.generateimpl.option.imageedit

/** What the edit panel has open below the prompt. */
enum class ImageEditInputMode {
    None,
    KeyBoard,
}
