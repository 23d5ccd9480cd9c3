/*
 * Checks that enableRenderNode keeps redrawing the blur view that most recently took over a
 * target. The sequence is enable, disable, then re-enable with a new view while the target stays
 * attached. A pre-draw pass on the target must then invalidate the new view.
 */
package com.bytedance.dreamina.ui.widget.blurview

import android.app.ActivityManager
import android.content.Context
import android.os.Binder
import android.view.View
import android.view.WindowId
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlurConstraintLayoutTest {
    /** A blur view in a window of its own: counts the redraws that the target asks of it. */
    private class OtherWindowView(context: Context) : View(context) {
        /**
         * Counts every invalidate call, so the test can compare counts before and after a
         * pre-draw.
         */
        var invalidations = 0
        override fun invalidate() { invalidations++; super.invalidate() }
    }

    @Test
    fun aBlurViewThatTakesOverAStillAttachedTargetIsRedrawnByIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // a device with 8 GB, so the blur is on
        shadowOf(activity.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 8L shl 30 })
        val window = WindowId(Binder())
        // The target reports a fixed WindowId of its own.
        val target = object : View(activity) { override fun getWindowId() = window }
        activity.setContentView(target)
        val first = OtherWindowView(activity)
        val second = OtherWindowView(activity)

        // Enable with first, disable, then enable with second, all while the target stays
        // attached.
        enableRenderNode(target, true, first)
        enableRenderNode(target, false)
        enableRenderNode(target, true, second)
        val before = second.invalidations
        // A pre-draw pass on the target's tree must invalidate the second view at least once more.
        target.viewTreeObserver.dispatchOnPreDraw()
        assertTrue(second.invalidations > before)
    }
}
