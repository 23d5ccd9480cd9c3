package com.bytedance.dreamina.settings.lynx

/** The settings that carry [LynxSlideConfig] ("dreamina_lynx_slide_config"). */
interface LynxSlideConfigSettings {
    fun getConfig(): LynxSlideConfig
}
