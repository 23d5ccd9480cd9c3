package com.bytedance.android.latch.internal.debug

import com.bytedance.android.latch.monitor.LatchClient

/** A debug tool that sees what latch processes tell their clients; installed by the tool, none otherwise. */
interface ILatchDebugger {
    fun wrapClient(client: LatchClient?): LatchClient?

    companion object {
        @Volatile
        var installed: ILatchDebugger? = null

        fun debugger(): ILatchDebugger? = installed
    }
}
