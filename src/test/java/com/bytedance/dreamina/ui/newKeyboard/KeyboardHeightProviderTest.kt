/*
 * Checks that the keyboard height provider turns IME window insets into a keyboard height net of
 * the system bars. It also checks that this height reaches observers once, and that both getters
 * report it afterwards.
 */
package com.bytedance.dreamina.ui.newKeyboard

import android.app.Activity
import android.graphics.Insets
import android.os.Looper
import android.view.WindowInsets
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeyboardHeightProviderTest {

    @Test
    fun imeInsetsReachObserversAsKeyboardHeightAboveTheSystemBars() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provider = KeyboardHeightProviderFactory.get(activity)
        val heights = mutableListOf<Int>()
        provider.addKeyboardHeightObserver { _, height, _ -> heights += height }

        // IME bottom inset 900 minus system-bar bottom inset 100 gives the 800 asserted below.
        val insets = WindowInsets.Builder()
            .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 900))
            .setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 0, 0, 100))
            .setVisible(WindowInsets.Type.ime(), true)
            .build()
        activity.window.decorView.dispatchApplyWindowInsets(insets)
        // The same insets are sent twice; the single-entry list below shows an unchanged height is
        // not reported again.
        activity.window.decorView.dispatchApplyWindowInsets(insets)
        // Runs main-looper work due within 100 ms, so a height delivered through a posted task
        // still arrives before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        assertEquals(listOf(800), heights)
        assertEquals(800, provider.getKeyboardHeight())
        assertEquals(800, provider.getPortraitKeyboardHeight())
    }
}
