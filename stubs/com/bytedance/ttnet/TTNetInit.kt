// Stand-in for the vendor network stack's start-up (ttnet over Cronet). It keeps the hooks that
// the app hands in; there is no Cronet kernel to load, and requests go through RetrofitUtils over
// OkHttp whether or not it has run.
package com.bytedance.ttnet

import android.app.Application
import android.content.Context

object TTNetInit {
    /** What the app hands the stack: its dependency adapters and process hooks. */
    interface ITTNetDepend
    interface ICronetDepend
    interface IApiProcessHook
    interface IMonitorProcessHook

    private var ttNetDepend: ITTNetDepend? = null
    private var cronetDepend: ICronetDepend? = null
    private var initialized = false

    @JvmStatic
    fun setTTNetDepend(depend: ITTNetDepend) {
        ttNetDepend = depend
    }

    @JvmStatic
    fun setCronetDepend(depend: ICronetDepend) {
        cronetDepend = depend
    }

    @JvmStatic
    fun tryInitTTNet(
        context: Context, application: Application, apiProcessHook: IApiProcessHook?,
        monitorProcessHook: IMonitorProcessHook?, extra: Any?, isMainProcess: Boolean, delayInit: Boolean,
    ) {
        initialized = true
    }

    /** There is no kernel to preload. */
    @JvmStatic
    fun preInitCronetKernel() {}
}
