/*
 * Maps the two toast positions to vertical pixel offsets that are fixed fractions of the screen
 * height.
 */
package com.bytedance.dreamina.ui.popup.core

import com.bytedance.dreamina.utils.ScreenUtils
import com.bytedance.dreamina.utils.base.ModuleCommon

enum class ToastPosition {
    CENTER,
    TOP,
}

/**
 * Computed lazily on first use and then reused, so a later change in screen height is not picked
 * up.
 */
private val centerOffsetY = lazy {
    (ScreenUtils.getScreenHeight(ModuleCommon.getApplication()) * 0.38).toInt()
}

/**
 * For example, a 2000 px high screen gives an offset of 360.
 */
private val topOffsetY = lazy {
    (ScreenUtils.getScreenHeight(ModuleCommon.getApplication()) * 0.18).toInt()
}

@PublishedApi
internal fun getCenterOffsetY(): Int {
    return centerOffsetY.value
}

@PublishedApi
internal fun getTopOffsetY(): Int {
    return topOffsetY.value
}

@PublishedApi
internal fun ToastPosition.getOffsetY(): Int {
    return when(this) {
        ToastPosition.CENTER -> getCenterOffsetY()
        ToastPosition.TOP -> getTopOffsetY()
    }
}
