/*
 * Resumes a coroutine waiting on a template check with false when the check fails, so the
 * suspended caller gets a plain boolean result instead of an exception.
 */
package com.mimenix.lynx.kit

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import kotlinx.coroutines.CancellableContinuation

internal class CheckTemplateFailureCallback(private val continuation: CancellableContinuation<Boolean>) :
    Function1<Throwable, Unit> {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(it: Throwable) {
        if (changeQuickRedirect != null && PatchProxy.proxy(
                arrayOf(it), this,
                changeQuickRedirect, false, 8680
            ).isSupported
        ) {
            return
        }
        // The throwable is ignored, and only the false outcome reaches the caller.
        continuation.resumeWith(Result.success(false))
    }
}
