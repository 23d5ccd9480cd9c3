// Stand-in for the system-optimizer's receiver handler thread.
package com.bytedance.sysoptimizer

import android.os.Handler
import android.os.HandlerThread

/**
 * Keeps one handler on a started receiver-register thread.
 */
object ReceiverRegisterLancet {
    @JvmField
    var sReceiverHandler: Handler? = null

    @JvmStatic
    fun initHandler() {
        if (sReceiverHandler == null) {
            sReceiverHandler = Handler(HandlerThread("receiver-register").apply { start() }.looper)
        }
    }
}
