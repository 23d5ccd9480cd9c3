package com.bytedance.dreamina.network.core

import android.app.Application
import com.bytedance.ttnet.TTNetInit

/**
 * The app's hook on the network stack's monitoring; nothing is reported to it yet.
 */
class NetworkMonitorHooker(private val application: Application) : TTNetInit.IMonitorProcessHook
