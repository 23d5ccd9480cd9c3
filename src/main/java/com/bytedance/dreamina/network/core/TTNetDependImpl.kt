package com.bytedance.dreamina.network.core

import android.app.Application
import com.bytedance.ttnet.TTNetInit

/**
 * What the network stack asks of the app; nothing is asked yet.
 */
class TTNetDependImpl(private val application: Application) : TTNetInit.ITTNetDepend
