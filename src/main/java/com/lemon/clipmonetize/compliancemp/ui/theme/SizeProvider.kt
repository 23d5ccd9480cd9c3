package com.lemon.clipmonetize.compliancemp.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Corner shapes of the compliance dialog card and its buttons.
 */
open class SizeProvider {
    open fun large(): Shape = RoundedCornerShape(16.dp)
    open fun button(): Shape = RoundedCornerShape(22.dp)
}
