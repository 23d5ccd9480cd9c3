// TEMPORARY local copy; not committed.
package com.bytedance.sysoptimizer
object EnterTransitionCrashOptimizer { @JvmStatic fun getContext(): android.content.Context? = null }
