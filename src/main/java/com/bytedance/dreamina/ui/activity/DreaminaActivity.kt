package com.bytedance.dreamina.ui.activity

import androidx.fragment.app.FragmentActivity

/**
 * Base of the app's screens. Swipe-back is on unless a screen turns it off.
 */
abstract class DreaminaActivity : FragmentActivity() {
    open fun isSwipeBackEnabled(): Boolean = true
}
