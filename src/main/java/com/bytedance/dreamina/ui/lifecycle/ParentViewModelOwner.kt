/*
 * Yields the parent fragment as the view-model store owner, or the fragment itself when it has no
 * parent.
 */
package com.bytedance.dreamina.ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

internal class ParentViewModelOwner(private val fragment: Fragment) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return fragment.parentFragment ?: fragment
    }
}
