/*
 * When invoked, this callback sets the persisted video pro free-times toast flag to true and
 * returns true.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.utils.storage.sp.ReleaseSP

object VideoProCostFreeTimesToastAction : () -> Boolean {

    override fun invoke(): Boolean {
        ReleaseSP.videoProCostFreeTimesToastFlag().set(true)
        return true
    }
}
