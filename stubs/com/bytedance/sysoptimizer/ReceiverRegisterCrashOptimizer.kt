// Stand-in for the system-optimizer's receiver-registration fix: no vendor fix applies here, so
// registration goes straight to the Context.
package com.bytedance.sysoptimizer

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter

object ReceiverRegisterCrashOptimizer {
    @JvmStatic
    fun fixedOpen(): Boolean = false

    @JvmStatic
    fun doHWReceiverFix() {}

    @JvmStatic
    fun doRegisterHandler(): Boolean = false

    @JvmStatic
    fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? = null
}
