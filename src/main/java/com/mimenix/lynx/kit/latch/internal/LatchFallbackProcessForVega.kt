/*
 * Wraps the library's FallbackLatchProcess so that it can be returned as a LatchForVega.Process,
 * adding only an empty onDispose. When a redirect is set, the init block offers the constructor
 * arguments to PatchProxy but ignores the result, so the superclass setup stands.
 */
package com.mimenix.lynx.kit.latch.internal

import com.bytedance.android.latch.LatchOptions
import com.bytedance.android.latch.LatchProcessOptions
import com.bytedance.android.latch.internal.defaultImpl.FallbackLatchProcess
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.latch.LatchForVega

class LatchFallbackProcessForVega(options: LatchOptions, processOptions: LatchProcessOptions) : FallbackLatchProcess(options, processOptions), LatchForVega.Process {
    @Transient
    @Volatile
    @JvmField
    var robustFieldMap: Any? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        val redirect = changeQuickRedirect
        if (redirect != null) {
            PatchProxy.proxy(arrayOf<Any?>(options, processOptions), this, redirect, false, 10870)
        }
    }

    // The fallback process does nothing here.
    override fun onDispose() {}
}
