// Stand-in for the vendor system optimizer: the enter-transition fix is never installed here, so
// there is no context.
package com.bytedance.sysoptimizer

import android.content.Context

object EnterTransitionCrashOptimizer {
    @JvmStatic
    fun getContext(): Context? = null
}
