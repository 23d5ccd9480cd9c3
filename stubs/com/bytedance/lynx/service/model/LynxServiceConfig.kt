// Stand-in for the Lynx service SDK's config: who the app is and where the Lynx settings come from.
package com.bytedance.lynx.service.model

import android.content.Context

class LynxServiceConfig(
    val context: Context,
    val appId: String,
    val appVersion: String,
    val deviceId: String,
    val channel: String,
    val settingsBaseUrl: String,
)
