/*
 * Returns the direct parent's view-model store; requireParentFragment throws when the fragment has
 * no parent.
 */
package com.bytedance.dreamina.ui.lifecycle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ParentViewModelStore(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireParentFragment().viewModelStore
    }
}
