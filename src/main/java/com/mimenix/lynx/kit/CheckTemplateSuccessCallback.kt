/*
 * Resumes a coroutine waiting on a template check with true once a ResourceInfo arrives, which is
 * the success counterpart of CheckTemplateFailureCallback.
 */
package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.bullet.service.base.ResourceInfo
import kotlinx.coroutines.CancellableContinuation

internal class CheckTemplateSuccessCallback(private val continuation: CancellableContinuation<Boolean>) :
    Function1<ResourceInfo, Unit> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(it: ResourceInfo) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(it), this,
                changeQuickRedirect, false, 8678
            ).isSupported
        ) {
            // When the redirect reports the call as handled, the continuation is not resumed here.
            return
        }
        // The ResourceInfo itself is not passed on, only the fact that one was delivered.
        continuation.resumeWith(Result.success(true))
    }
}
