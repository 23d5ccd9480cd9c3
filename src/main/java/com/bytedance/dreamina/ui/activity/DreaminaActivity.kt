package com.bytedance.dreamina.ui.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's screens. Swipe-back is on unless a screen turns it off.
 */
abstract class DreaminaActivity : AppCompatActivity() {
    open fun isSwipeBackEnabled(): Boolean = true
}
