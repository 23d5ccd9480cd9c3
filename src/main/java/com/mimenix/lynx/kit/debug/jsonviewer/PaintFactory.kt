/*
 * Builds a new anti-aliased light-gray Paint with a 1.5 stroke width on each call, so callers
 * never share one instance.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

import android.graphics.Color
import android.graphics.Paint
import kotlin.jvm.functions.Function0

object PaintFactory : Function0<Paint> {
    override fun invoke(): Paint {
        return Paint().apply {
            color = Color.LTGRAY
            isAntiAlias = true
            strokeWidth = 1.5f
        }
    }
}
