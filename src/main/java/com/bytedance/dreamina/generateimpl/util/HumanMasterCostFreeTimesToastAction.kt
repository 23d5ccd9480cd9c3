/*
 * When invoked, this callback sets the persisted human master free-times toast flag to true and
 * returns true.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.utils.storage.sp.ReleaseSP

object HumanMasterCostFreeTimesToastAction: () -> Boolean {

    override fun invoke(): Boolean {
        ReleaseSP.humanMasterCostFreeTimesToastFlag().set(true)
        return true
    }
}
