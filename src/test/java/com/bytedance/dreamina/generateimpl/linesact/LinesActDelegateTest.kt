/*
 * Opens LinesActActivity the way a caller does and checks that a LinesActDelegate in a fragment of
 * that screen works through the screen's view model. openScreen starts the activity from a plain
 * caller and takes the recorded intent. It builds the screen from that intent, adds a Page
 * fragment, and checks that the tracking params came through unchanged. The tests then check the
 * delegate's toast and how lipSyncModelType follows the reference and effect intents.
 */
package com.bytedance.dreamina.generateimpl.linesact

import android.os.Looper
import com.bytedance.dreamina.agreement.DAGenSource
import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.aifeature.AIFeatureTrackParams
import com.bytedance.dreamina.generateimpl.linesact.delegate.LinesActDelegate
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActInitParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActReportParams
import com.bytedance.dreamina.ui.delegate.fragment.DelegateFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The lines act screen opens with its params, and its delegates talk to the user through its view model. */
@RunWith(RobolectricTestRunner::class)
class LinesActDelegateTest {

    class Page : DelegateFragment() {
        /**
         * Built in an object expression with the fragment itself as host, so the delegate reaches
         * the view model through this page's screen.
         */
        val delegate = object : LinesActDelegate(this) {}
    }

    /**
     * Remote 16 by 9 video of duration 3000, shared by both tests; the second test also switches
     * to it.
     */
    private val video = LinesActRef.RemoteVideo("video/mp4", "mp4", 16, 9, "https://v/1.mp4", 3000, "", "", "vid", "https://v/1.png")

    private fun openScreen(params: LinesActInitParams): Pair<LinesActActivity, Page> {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val track = AIFeatureTrackParams(DAGenSource.RE_EDIT, GenerateReportData("home"), null, null, null, null)
        LinesActActivity.start(caller, params, track)
        // Under Robolectric start only records the intent, and building the screen from it carries
        // the params as a real launch would.
        val intent = shadowOf(caller).nextStartedActivity
        val screen = Robolectric.buildActivity(LinesActActivity::class.java, intent).setup().get()
        val page = Page()
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The screen's reportParams should equal the track passed to start.
        assertEquals(track, screen.reportParams)
        return screen to page
    }

    @Test
    fun aDelegateToastIsShownByTheScreenItsParamsOpenedWith() {
        val params = LinesActInitParams(ref = video, effect = LinesActEffect.Standard,
            reportParams = LinesActReportParams(fromPage = "home", enterFrom = "generate_result"))
        val (_, page) = openScreen(params)

        page.delegate.showToast("too short")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(params, page.delegate.linesActViewModel.currentState().initParams)
        // Uses the plain toast text when there is one; otherwise it reads popup_toast_text from
        // the toast's custom view.
        assertEquals("too short", ShadowToast.getTextOfLatestToast() ?: ShadowToast.getLatestToast()?.view?.let { v ->
            (v.findViewById<android.widget.TextView>(com.lemon.dreamina.R.id.popup_toast_text)).text.toString() })
    }

    @Test
    fun theModeFollowsTheReferenceAndTheChosenEffect() {
        val image = LinesActRef.RemoteImage("image/png", "png", 16, 9, "https://i/1.png", "", "", "tos")
        val (_, page) = openScreen(LinesActInitParams(ref = image))
        val vm = page.delegate.linesActViewModel
        // An image reference with no effect gives null; HighQuality then gives 2, and switching to
        // the video reference gives 0.
        assertNull(vm.lipSyncModelType())
        vm.sendIntent(LinesActIntent.SetEffect(LinesActEffect.HighQuality))
        assertEquals(2, vm.lipSyncModelType())
        vm.sendIntent(LinesActIntent.SetRef(video))
        assertEquals(0, vm.lipSyncModelType())
    }
}
