/*
 * Returns the fragment that FragmentUtils.getRootFragment picks, looked up on each call rather
 * than at construction.
 */
package com.bytedance.dreamina.ui.lifecycle

import androidx.fragment.app.Fragment
import com.bytedance.dreamina.ui.utils.FragmentUtils

internal class RootFragment(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return FragmentUtils.getRootFragment(fragment)
    }
}
