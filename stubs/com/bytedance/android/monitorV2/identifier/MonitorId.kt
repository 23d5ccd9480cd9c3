// Stand-in for the hybrid monitor SDK's process identity (SDK not available here).
package com.bytedance.android.monitorV2.identifier

import android.app.Application

object MonitorId {
    @JvmStatic
    fun currentProcessName(): String? = Application.getProcessName()
}
