/*
 * Extends Latch with two process factories; the companion acts as the Creation entry point and
 * forwards create, with its script loader and LatchOptionsForVega configuration block, to a
 * replaceable impl.
 */
package com.mimenix.lynx.kit.latch

import android.content.Context
import com.bytedance.android.latch.Latch
import com.bytedance.android.latch.LatchOptions
import com.bytedance.android.latch.LatchProcessOptions
import com.mimenix.lynx.kit.latch.internal.LatchForVegaImpl

interface LatchForVega : Latch {
    fun createProcess(options: LatchProcessOptions?): Process
    fun createProcessWithContext(context: Context, url: String?, dataHolder: Latch.DataHolder?, options: LatchProcessOptions?): Process
    interface Creation: Latch.Creation<LatchOptionsForVega> {
    }
    companion object: Creation {
        /**
         * This is a var, so assigning another implementation changes what every later create call
         * returns.
         */
        var impl = LatchForVegaImpl.Companion
        override fun create(scriptContentLoader: LatchOptions.ScriptContentLoader, configAction: LatchOptionsForVega.() -> Unit): LatchForVega {
            return impl.create(scriptContentLoader, configAction)
        }
    }
    interface Process: Latch.Process
}
