package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.mimenix.lynx.kit.debug.LynxCardEnv

/**
 * Copies the request's container and rendering options into the card env. Fields not listed keep
 * their previous values.
 */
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
        // globalProps becomes null when the request has no initParams, clearing any earlier value.
        return it.copy(
            containerId = request.containerID,
            useAsyncLayout = request.asyncLayout,
            useAsyncRender = request.asyncRender,
            useCodeCache = request.codeCache,
            useRenderkit = request.enableRenderkit,
            customInfo = request.info,
            globalProps = request.initParams?.z(),
            extraData = request.extraData
        )
    }
}
