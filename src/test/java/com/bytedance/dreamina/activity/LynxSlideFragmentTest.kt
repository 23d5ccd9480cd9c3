/*
 * Tests LynxSlideFragment through a recording subclass hosted in a bare FragmentActivity. The
 * check is how the fragment turns its lynx_uri and lynx_data arguments into a sub-page request.
 * The subclass overrides createSubFragment to record the URL and parsed data and return a blank
 * Fragment, and it stubs the visibility callbacks. show adds the fragment with commitNow and then
 * idles the main looper, so the view pager, the sub-page request and the EventBus registration are
 * in place when assertions run.
 */
package com.bytedance.dreamina.activity

import android.animation.LayoutTransition
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A slide fragment the way a screen subclasses it: it records the Lynx page it is asked for. */
class RecordingSlideFragment : LynxSlideFragment() {
    /**
     * Filled in by createSubFragment; these stay null and subMade stays false when no sub-page is
     * requested.
     */
    var subUrl: String? = null
    var subData: JSONObject? = null
    var subMade = false

    /**
     * The fragment serves as its own lifecycle owner.
     */
    override fun getLifecycleOwner(): LifecycleOwner = this
    override fun onPanelVisibilityChanged(visible: Boolean, source: String?) {}
    override fun onDraggableChanged(draggable: Boolean) {}
    override fun onSwipeEnabledChanged(enabled: Boolean) {}

    override fun createSubFragment(url: String, data: JSONObject?): Fragment {
        subMade = true
        subUrl = url
        subData = data
        return Fragment()
    }

    @Subscribe
    fun onEvent(event: String) {}
}

@RunWith(RobolectricTestRunner::class)
class LynxSlideFragmentTest {
    private fun show(vararg args: Pair<String, String>): Pair<FragmentActivity, RecordingSlideFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The exit animation the fragment asks for (0x7f010027) can't be built here (README), so
        // the host container animates its own layout changes, which fragments then leave to it.
        val container = FrameLayout(activity).apply { id = View.generateViewId(); layoutTransition = LayoutTransition() }
        activity.setContentView(container)
        // Arguments come straight from the pairs passed in; no pairs means an empty bundle.
        val fragment = RecordingSlideFragment().apply { arguments = bundleOf(*args) }
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    @Test
    fun lynxPageSlidesInAndBackSlidesItOutAndRemovesTheFragment() {
        val (_, fragment) = show("lynx_uri" to "dreamina://page/x?channel=c1&bundle=b", "lynx_data" to "{\"a\":1}")
        // The page link keeps channel and bundle but moves to the lynxview authority without its
        // path, and open_time is appended.
        assertTrue(fragment.subUrl!!.startsWith("dreamina://lynxview?channel=c1&bundle=b&open_time="))
        assertEquals(1, fragment.subData!!.getInt("a"))
        assertEquals("c1", fragment.channel)
        // The fragment's view is a ViewPager that sits on item 1 once the page is in.
        assertEquals(1, (fragment.requireView() as ViewPager).currentItem)
        assertTrue(EventBus.getDefault().isRegistered(fragment))

        // Back is handled (true). After idling, the fragment is removed and unregistered from
        // EventBus.
        assertTrue(fragment.onBackPressed())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.isAdded)
        assertFalse(EventBus.getDefault().isRegistered(fragment))
    }

    @Test
    fun badDataGivesThePageNoDataAndNoLinkGivesNoView() {
        // Data that is not JSON still requests a sub-page, but with null data.
        val (_, broken) = show("lynx_uri" to "dreamina://page?channel=c2", "lynx_data" to "not json")
        assertTrue(broken.subMade)
        assertNull(broken.subData)

        // With no arguments, no sub-page is requested and the fragment makes no view.
        val (_, empty) = show()
        assertFalse(empty.subMade)
        assertNull(empty.view)
    }
}
