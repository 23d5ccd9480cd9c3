/*
 * Returns the view-model store of the fragment FragmentUtils.getRootFragment picks, looked up
 * again on each call so the current fragment hierarchy is used.
 */
package com.bytedance.dreamina.ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.bytedance.dreamina.ui.utils.FragmentUtils

internal class RootViewModelStore(private val fragment: Fragment) :  () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return FragmentUtils.getRootFragment(fragment).viewModelStore
    }
}
