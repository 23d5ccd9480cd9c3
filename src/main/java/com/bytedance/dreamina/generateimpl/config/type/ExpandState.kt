/*
 * Two states, FOLD and EXPAND, with no behaviour of their own.
 */
package com.bytedance.dreamina.generateimpl.config.type

enum class ExpandState {
    FOLD,
    EXPAND,
}
