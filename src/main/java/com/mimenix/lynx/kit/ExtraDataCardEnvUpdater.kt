/*
 * Maps a LynxCardEnv to a copy whose extraData is replaced by the map captured at construction.
 */
package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.debug.LynxCardEnv

internal class ExtraDataCardEnvUpdater(
    private val extraData: Map<String, Any>?
) : kotlin.jvm.functions.Function1<LynxCardEnv, LynxCardEnv> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(it: LynxCardEnv): LynxCardEnv {
        if (changeQuickRedirect != null) {
            val patchProxy = PatchProxy.proxy(
                arrayOf(it), this,
                changeQuickRedirect, false, 8712
            )
            if (patchProxy.isSupported) {
                // When the redirect handles the call, its result is cast to LynxCardEnv and
                // returned instead of the copy.
                return patchProxy.result as LynxCardEnv
            }
        }
        // All other fields are kept, and a null map clears any extraData the env already had.
        return it.copy(extraData = extraData)
    }
}
