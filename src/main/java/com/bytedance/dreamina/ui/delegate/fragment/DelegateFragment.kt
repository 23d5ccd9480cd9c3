package com.bytedance.dreamina.ui.delegate.fragment

import androidx.fragment.app.Fragment

/** A fragment whose screen is made of BaseDelegates; they register themselves on creation. */
abstract class DelegateFragment : Fragment() {

    internal val delegates = mutableListOf<BaseDelegate>()

    /** The first delegate that takes the back key consumes it. */
    open fun onBackPressed(): Boolean = delegates.any { it.onBackPressed() }
}
