// Stand-in for the Lynx service SDK's settings hook: the host fetches the Lynx settings.
package com.bytedance.lynx.service.settings

import com.bytedance.lynx.service.model.LynxServiceConfig

interface ILynxSettingsDownloaderAdapter {
    fun enabled(): Boolean

    fun initLynxSettingsDownloaderAdapter(lynxServiceConfig: LynxServiceConfig)

    fun fetchSettings(callback: (success: Boolean, url: String?, code: Int, info: String?, data: String?, now: Long) -> Unit)
}
