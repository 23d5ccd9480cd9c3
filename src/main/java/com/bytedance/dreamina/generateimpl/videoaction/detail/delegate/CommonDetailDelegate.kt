package com.bytedance.dreamina.generateimpl.videoaction.detail.delegate

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavDelegate
import com.bytedance.dreamina.ui.dialog.panel.DreaminaNavFragment
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.utils.ToastUtils

/** One part of a detail page (the video action's, the image detail's). */
abstract class CommonDetailDelegate(host: DreaminaNavFragment) : DreaminaNavDelegate(host) {

    /** A plain toast over the page's activity. */
    fun showToast(@StringRes resId: Int) = ToastUtils.show(DreaminaPopup.toast().textRes(resId), popupOwner())

    /** The manager of the panels that the page opens over itself. */
    fun fragmentManager(): FragmentManager = host.parentFragmentManager
}
