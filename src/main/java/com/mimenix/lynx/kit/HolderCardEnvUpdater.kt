/*
 * Maps a LynxCardEnv to a copy that mirrors a LynxViewRequest: the container id, the async layout
 * and render flags, the code-cache flag and the extra data are taken from the request, and all
 * other fields are kept.
 */
package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.debug.LynxCardEnv

internal class HolderCardEnvUpdater(
    private val request: LynxViewRequest,
) : Function1<LynxCardEnv, LynxCardEnv> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(it: LynxCardEnv): LynxCardEnv {
        if (changeQuickRedirect != null) {
            val patchProxy = PatchProxy.proxy(
                arrayOf(it), this,
                changeQuickRedirect, false, 8689
            )
            if (patchProxy.isSupported) {
                return patchProxy.result as LynxCardEnv
            }
        }
        // Each flag is compared with true, so only an explicit true turns the feature on, and a
        // null or false flag both give false. extraData is copied as is, null included.
        return it.copy(
            containerID = request.containerID,
            useAsyncLayout = request.asyncLayout == true,
            useAsyncRender = request.asyncRender == true,
            useCodeCache = request.codeCache == true,
            extraData = request.extraData
        )
    }
}
