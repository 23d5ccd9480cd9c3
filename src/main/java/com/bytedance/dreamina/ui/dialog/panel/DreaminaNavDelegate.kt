package com.bytedance.dreamina.ui.dialog.panel

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate

/** One part of a panel page ([DreaminaNavFragment]). */
abstract class DreaminaNavDelegate(host: DreaminaNavFragment) : BaseDelegate(host) {

    /** The activity that the page's toasts and popups show over. */
    fun popupOwner(): FragmentActivity = requireActivity()
}
