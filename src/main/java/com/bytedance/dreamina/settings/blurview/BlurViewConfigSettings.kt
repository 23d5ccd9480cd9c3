package com.bytedance.dreamina.settings.blurview

import com.bytedance.dreamina.ui.widget.blurview.BlurViewConfig

/** Where the blur layout's settings come from. */
interface BlurViewConfigSettings {
    fun getConfig(): BlurViewConfig
}
