package com.lemon.clipmonetize.biz.commerce_page.base.ui.utils

import androidx.compose.foundation.clickable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click that ignores further clicks for [intervalMillis] after it, so a double tap acts once.
 */
fun Modifier.debounceClickable(intervalMillis: Long = 500L, onClick: () -> Unit): Modifier = composed {
    val last = remember { longArrayOf(0L) }
    clickable {
        val now = System.currentTimeMillis()
        if (now - last[0] >= intervalMillis) {
            last[0] = now
            onClick()
        }
    }
}

/** A plain click without the ripple, for text and icon buttons on the commerce pages. */
fun Modifier.click(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}
