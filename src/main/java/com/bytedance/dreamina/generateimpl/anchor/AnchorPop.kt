package com.bytedance.dreamina.generateimpl.anchor

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.ui.utils.DialogUtils
import com.lemon.dreamina.R

/**
 * The pop an anchor link shows: a feature's picture, name and description, and a button that
 * opens the feature's input.
 */
abstract class AnchorPop {
    abstract val iconRes: Int
    abstract val titleRes: Int
    abstract val descRes: Int

    abstract fun openInputPanel(activity: FragmentActivity?, data: AnchorData?, mainInputViewModel: MainInputViewModel)

    /** Shows the pop over [activity]; nothing without one. */
    fun show(activity: FragmentActivity?, data: AnchorData?, mainInputViewModel: MainInputViewModel): Dialog? {
        activity ?: return null
        val dialog = DreaminaPopup.createDialogBuilder().apply {
            coverResId = iconRes
            titleResId = titleRes
            contentResId = descRes
            positiveTextResId = R.string.app_common_btn_ok
            onPositiveClick = {
                openInputPanel(activity, data, mainInputViewModel)
                true
            }
        }.createDialog(activity)
        DialogUtils.show(dialog, activity)
        return dialog
    }
}
