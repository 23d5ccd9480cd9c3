// Stand-in for the JS worker SDK (vmsdk): its version, which is the version of the Rhino engine the
// stand-in worker runs on.
package com.bytedance.vmsdk

import com.bytedance.vmsdkso.VmSdkSo

object VmSdk {
    /** The SDK's version. */
    @JvmStatic
    fun d(): String = "rhino-worker/" + VmSdkSo.a()
}
