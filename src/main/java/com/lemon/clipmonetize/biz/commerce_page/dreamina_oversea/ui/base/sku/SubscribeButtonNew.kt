/*
 * Draws a full-width pill button whose look and tap handling come from two separate flags.
 * isDisabled picks the faded colours, and enableClick decides whether taps get through. Because
 * the flags are independent, a caller must set both to keep the look and the behaviour in step.
 */
package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.sku

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The footer's purchase button. The disabled style greys it out; taps reach [onClick] only while
 * [enableClick] holds.
 */
@Composable
internal fun SubscribeButtonNew(
    text: String,
    isDisabled: Boolean,
    enableClick: Boolean,
    onClick: () -> Unit,
) {
    // The enabled and disabled backgrounds use the same colour at different alpha (0xFF vs 0x1F).
    // A 24dp corner on a 48dp height gives fully round ends. With enableClick false, clickable
    // drops taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(if (isDisabled) Color(0x1F010E23) else Color(0xFF010E23), RoundedCornerShape(24.dp))
            .clickable(enabled = enableClick, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Disabled text is the dark button colour at 0x8F alpha, so it stays readable on the faded
        // background; enabled text is white.
        BasicText(
            text = text,
            style = TextStyle(
                color = if (isDisabled) Color(0x8F010E23) else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            ),
        )
    }
}
