/*
 * Checks that FeatureApplyDialog sends one apply request for its feature key to the stub server,
 * and that later taps send nothing. setUp points the API host at the stub, clears its set of
 * applied features, and registers the permission API with Broker so the dialog can use it. The
 * dialog's Compose content is reached only by raw touches at a computed point, and a local waitFor
 * pumps the main looper between steps.
 */
package com.bytedance.dreamina.permissionimpl

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.permissionapi.FeaturePermissionApi
import com.bytedance.dreamina.permissionimpl.widget.FeatureApplyDialog
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeatureApplyDialogTest {

    @Before
    fun setUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        AppServer.appliedFeatures.clear()
        Broker.get().register(FeaturePermissionApi::class.java, FeaturePermissionApiImpl())
    }

    /**
     * Unlike the shared helper, this one never asserts. Callers check afterwards, and with a
     * condition that is always false it just runs the looper for timeoutMs.
     */
    private fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    /** Taps the apply button, which sits 24dp above the bottom of the 288 x 380 dp card. */
    private fun tapApply(view: View) {
        val density = view.resources.displayMetrics.density
        // Horizontal centre of the 288 dp card.
        val x = 144 * density
        // 334 dp from the card's top; at density 2 the tap lands at 288 x 668 px.
        val y = (380 - 24 - 22) * density
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun applyingSendsTheFeatureOnceAndTheAppliedButtonTakesNoMoreTaps() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FeatureApplyDialog().apply { arguments = bundleOf("feature_key" to "beta_video", "is_applied" to false) }
        dialog.show(activity.supportFragmentManager, "apply")
        var view: ComposeView? = null
        // Waits for the Compose view to be laid out (width above zero), since touches on an
        // unmeasured view hit nothing.
        waitFor { (dialog.view as? ComposeView)?.takeIf { it.width > 0 }?.also { view = it } != null }

        tapApply(view!!)
        waitFor { AppServer.appliedFeatures.isNotEmpty() }
        assertEquals(setOf("beta_video"), AppServer.appliedFeatures.toSet())

        // Gives the first apply's response time to reach the dialog before the second tap.
        waitFor(500) { false }
        AppServer.appliedFeatures.clear()
        tapApply(view!!)
        // Up to a second for a second request to show up; none must arrive.
        waitFor(1_000) { AppServer.appliedFeatures.isNotEmpty() }
        assertEquals(emptySet<String>(), AppServer.appliedFeatures.toSet())
    }
}
