/*
 * Maps a LynxCardEnv to a copy whose resourceInfo is the ResourceInfo captured at construction,
 * with all other fields left as they were.
 */
package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.ResourceInfo
import com.mimenix.lynx.kit.debug.LynxCardEnv

internal class ResourceInfoCardEnvUpdater(
    private val resourceInfo: ResourceInfo,
) : Function1<LynxCardEnv, LynxCardEnv> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(it: LynxCardEnv): LynxCardEnv {
        if (changeQuickRedirect != null) {
            val patchProxy = PatchProxy.proxy(
                arrayOf(it), this,
                changeQuickRedirect, false, 8704
            )
            if (patchProxy.isSupported) {
                // When the redirect handles the call, its result is cast to LynxCardEnv and
                // returned instead of the copy.
                return patchProxy.result as LynxCardEnv
            }
        }
        return it.copy(resourceInfo = resourceInfo)
    }
}
