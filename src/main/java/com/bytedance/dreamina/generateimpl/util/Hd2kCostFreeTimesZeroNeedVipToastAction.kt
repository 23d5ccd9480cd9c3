/*
 * When invoked, this callback opens the "generate_task_top_bar" page from `activity` and returns
 * true; `activity` is `lateinit` and must be assigned first.
 */
package com.bytedance.dreamina.generateimpl.util

import androidx.activity.ComponentActivity
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils

class Hd2kCostFreeTimesZeroNeedVipToastAction: () -> Boolean {
    lateinit var activity: ComponentActivity

    override fun invoke(): Boolean {
        BusinessPageUtils.openPage(activity, "generate_task_top_bar", null)
        return true
    }
}
