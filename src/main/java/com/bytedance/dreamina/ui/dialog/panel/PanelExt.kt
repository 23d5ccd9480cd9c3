package com.bytedance.dreamina.ui.dialog.panel

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.utils.log.BLog

/** Whether a panel (a dialog fragment) is open over this activity and not on its way out. */
fun FragmentActivity.hasPanel(): Boolean =
    supportFragmentManager.fragments.any { it is DialogFragment && !it.isRemoving }

/** Closes every panel open over [activity]; [caller] names who asks, for the log. */
fun dismissPanel(activity: FragmentActivity, caller: String) {
    activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
        BLog.info("PanelExt", "dismissPanel by $caller: $it")
        it.dismissAllowingStateLoss()
    }
}
