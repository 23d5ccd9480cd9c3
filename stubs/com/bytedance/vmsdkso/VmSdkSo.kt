// Stand-in for the JS worker SDK's native library (vmsdk): the stand-in worker runs on Rhino, whose
// implementation version this gives.
package com.bytedance.vmsdkso

import org.mozilla.javascript.ContextFactory

object VmSdkSo {
    /** The engine's version. */
    @JvmStatic
    fun a(): String = ContextFactory.getGlobal().call { it.implementationVersion }.toString()
}
