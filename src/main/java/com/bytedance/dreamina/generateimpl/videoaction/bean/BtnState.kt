/*
 * The two states of a button: enabled or disabled.
 */
package com.bytedance.dreamina.generateimpl.videoaction.bean

enum class BtnState {
    ENABLE,
    DISABLE,
}
