package com.bytedance.dreamina.ui.dialog.panel

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Whether a panel (a dialog fragment) is open over this activity and not on its way out. */
fun FragmentActivity.hasPanel(): Boolean =
    supportFragmentManager.fragments.any { it is DialogFragment && !it.isRemoving }
