package com.bytedance.dreamina.ui.utils

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bytedance.dreamina.ui.dialog.panel.dismissPanel
import com.lemon.dreamina.R

object FragmentUtils {
    /** The outermost fragment above this one, or the fragment itself when it has no parent. */
    @JvmStatic
    fun getRootFragment(fragment: Fragment): Fragment {
        var root = fragment
        while (true) root = root.parentFragment ?: return root
    }

    /** A dialog fragment shown as a bottom-sheet panel. */
    interface Panel {
        /** [action] runs once when the panel is dismissed. */
        fun addOnDismiss(action: () -> Unit)

        fun setDraggable(draggable: Boolean)
    }

    /** Gives [fragment] the app's bottom-sheet look; the panel starts draggable. */
    @JvmStatic
    fun setupPanel(fragment: DialogFragment, panel: Panel) {
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DreaminaBottomSheet)
        panel.setDraggable(true)
    }

    /**
     * Shows [fragment] unless the manager is gone or already holds it; after the state is saved the
     * show is allowed to lose state. Returns whether it was shown.
     */
    @JvmStatic
    fun safeShow(fragment: DialogFragment, manager: FragmentManager, tag: String): Boolean {
        if (manager.isDestroyed || fragment.isAdded) return false
        return runCatching {
            if (manager.isStateSaved) {
                manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss()
            } else {
                fragment.show(manager, tag)
            }
            true
        }.getOrDefault(false)
    }

    @JvmStatic
    fun doOnDismiss(panel: Panel, action: () -> Unit) = panel.addOnDismiss(action)

    @JvmStatic
    fun setPanelDraggable(panel: Panel, draggable: Boolean) = panel.setDraggable(draggable)

    /** Shows [panel] through [manager]; returns whether it was shown. */
    @JvmStatic
    fun showPanel(panel: DialogFragment, manager: FragmentManager): Boolean = safeShow(panel, manager, panel.javaClass.name)

    /** Closes the panels open over [fragment]'s activity. */
    @JvmStatic
    fun dismissPanel(fragment: Fragment) {
        fragment.activity?.let { dismissPanel(it, fragment.javaClass.simpleName) }
    }
}
