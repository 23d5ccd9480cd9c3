package com.bytedance.dreamina.ui.utils

import androidx.fragment.app.Fragment

object FragmentUtils {
    /** The outermost fragment above this one, or the fragment itself when it has no parent. */
    @JvmStatic
    fun getRootFragment(fragment: Fragment): Fragment {
        var root = fragment
        while (true) root = root.parentFragment ?: return root
    }
}
