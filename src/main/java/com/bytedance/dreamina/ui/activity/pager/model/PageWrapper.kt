package com.bytedance.dreamina.ui.activity.pager.model

import androidx.fragment.app.Fragment

/** One page of a pager under its tag. */
sealed class PageWrapper(val tag: String) {
    abstract fun fragment(): Fragment

    /** A page that shows nothing. */
    class NullWrapper(tag: String) : PageWrapper(tag) {
        override fun fragment(): Fragment = Fragment()
    }

    class FragmentWrapper(private val fragment: Fragment, tag: String) : PageWrapper(tag) {
        override fun fragment(): Fragment = fragment
    }
}
