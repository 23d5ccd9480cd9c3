/*
 * The generate button's states; GenUIState starts it at Disabled.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2.view.component

enum class InputGenBtnState {
    Enabled,
    Disabled,
    Loading,
}
