/*
 * When invoked, this callback sets the persisted HD 2K free-times toast flag to true and returns
 * true.
 */
package com.bytedance.dreamina.generateimpl.util

import com.bytedance.dreamina.utils.storage.sp.ReleaseSP

object Hd2kCostFreeTimesToastAction: () -> Boolean {

    override fun invoke(): Boolean {
        ReleaseSP.hd2kCostFreeTimesToastFlag().set(true)
        return true
    }
}
