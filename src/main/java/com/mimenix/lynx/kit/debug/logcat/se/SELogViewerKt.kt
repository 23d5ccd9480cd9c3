/*
 * Shared pixel offsets and colors, each computed once on first read.
 */
package com.mimenix.lynx.kit.debug.logcat.se

import androidx.core.content.ContextCompat
import com.mimenix.lynx.kit.YxLynxModule
import com.mimenix.lynx.kit.utils.Utils

/**
 * First access of any of these values reads YxLynxModule.ctx, so it must be set by then.
 */
val offset by lazy { Utils.dpToPx(YxLynxModule.ctx.context, 4f) }
val closeBottomOffset by lazy { Utils.dpToPx(YxLynxModule.ctx.context, 50f) }
val holoGreenDark by lazy { ContextCompat.getColor(YxLynxModule.ctx.context, android.R.color.holo_green_dark) }
val holoRedDark by lazy { ContextCompat.getColor(YxLynxModule.ctx.context, android.R.color.holo_red_dark) }
