package com.bytedance.dreamina.generateimpl.promptinput

/** How much of the input panel shows. */
enum class InputStyle {
    Fold,
    Expand,
}
