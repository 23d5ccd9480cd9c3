package com.bytedance.dreamina.network.core

import android.app.Application
import com.bytedance.ttnet.TTNetInit

/**
 * What the Cronet glue asks of the app; nothing is asked yet.
 */
class CronetDependAdapterImpl(private val application: Application) : TTNetInit.ICronetDepend
