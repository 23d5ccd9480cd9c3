/*
 * Acts as a no-argument Boolean function that opens the app market page for this app's own package
 * name from the given activity.
 */
package com.bytedance.dreamina.generateimpl.manager.feature

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.ugapi.utils.AppMarketUtils
import com.bytedance.dreamina.utils.context.ContextExtHelper

class ShowUpdateAppAction(
    private val activity: FragmentActivity
) : () -> Boolean {

    override fun invoke(): Boolean {
        AppMarketUtils.openAppMarket(activity, ContextExtHelper.get().appContext().packageName())
        // Reports true without checking what openAppMarket did.
        return true
    }
}
