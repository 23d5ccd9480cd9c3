package com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature

/** An entry of the reference strip: a reference image, or the button that adds one. */
enum class RefItemType {
    ITEM,
    ADD_BTN,
}
