/*
 * Drives a cut-same deep link end to end against a local stub server. setUp points the app's API
 * host at the server, registers a link interceptor for the cut-same path, and stores one item
 * whose prompt has ##-marked words. openLink builds an activity from a view intent and attaches a
 * CutSameDelegate to a host fragment. awaitPanel then polls the activity-scoped MainInputViewModel
 * until an input panel param shows up or time runs out. A matching link should fill the panel from
 * the item and switch the main page to generate; another path or an unknown item should leave the
 * panel unset.
 */
package com.bytedance.dreamina.generateimpl.delegate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.generateimpl.entity.GenerationType
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.mainapi.MainApi
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.ItemEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.dreamina.utils.context.ContextExtHelper
import com.bytedance.dreamina.utils.deeplink.DeeplinkData
import com.bytedance.dreamina.utils.deeplink.DeeplinkHandler
import com.bytedance.dreamina.utils.deeplink.HostAndPathInterceptor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CutSameDelegateTest {

    /**
     * Minimal fragment with an empty view; it only gives the delegate a host with a lifecycle.
     */
    class HostFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            View(inflater.context)
    }

    /** The app's link router: takes cut-same links. */
    private class CutSameLinks : HostAndPathInterceptor() {
        override val hostAndPathKeys = listOf("//template/cutsame")
        override suspend fun isValid(activity: AppCompatActivity, data: DeeplinkData) = true
        override suspend fun intercept(activity: AppCompatActivity, data: DeeplinkData) = false
    }

    @Before
    fun setUp() {
        val host = AppServer.start()
        // commit writes synchronously, so the host is stored before any request reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
        // setUp runs before each test, and this check stops a second CutSameLinks from being added
        // when the handler's list already holds one.
        if (DeeplinkHandler.interceptors.none { it is CutSameLinks }) DeeplinkHandler.addInterceptors(listOf(CutSameLinks()))
        // Item cs1 has generate_type 1 and the prompt "a ##blue## bird". The first test expects
        // IMAGE and "a blue bird", with the markers removed.
        ItemEndpoints.items["cs1"] = JSONObject(
            """{"common_attr":{"id":"cs1"},"aigc_image_params":{"generate_type":1,"text2image_params":{"prompt":"a ##blue## bird"}}}"""
        )
    }

    private fun openLink(link: String): AppCompatActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java, intent)
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme when it
        // is created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val host = HostFragment()
        // The delegate is built and not kept; the fragment is added only afterwards, so the
        // delegate is in place for the host's whole lifecycle.
        CutSameDelegate(host)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        return activity
    }

    private fun awaitPanel(activity: AppCompatActivity, timeoutMs: Long = 5_000): GenInputsViewModel.InputPanelParam? {
        // The deadline is wall-clock time. Each pass advances the main looper 100 ms of virtual
        // time, so the 200 ms delay is covered in two passes, and then sleeps 50 ms of real time
        // so background requests can finish.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            // The panel opens 200 ms after the cut-same params are made.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // ViewModelProvider(activity) returns the activity-scoped instance the delegate writes
            // to; the first non-null panel param ends the wait.
            ViewModelProvider(activity)[MainInputViewModel::class.java].currentState().inputPanelParam?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * The scheme is read from the build info, so the test links carry the scheme that build
     * answers to.
     */
    private val scheme get() = ContextExtHelper.get().buildInfo().scheme()

    @Test
    fun aCutSameLinkOpensGenerateAndThePanelOfTheLinkedItem() {
        val activity = openLink("$scheme://template/cutsame?item_id=cs1")

        val param = awaitPanel(activity)!!
        assertEquals(GenerationType.IMAGE, param.generationType)
        assertEquals("a blue bird", param.promptText)
        // Asks the MainApi service through Broker for the main view model and expects its current
        // page to be "generate".
        val main = (Broker.get().with(MainApi::class.java).get() as MainApi).mainViewModel("test", null).value
        assertEquals("generate", main.getCurrentPage())
    }

    /** A link to another path, or to an item the server doesn't have, opens no panel. */
    @Test
    fun otherLinksAndUnknownItemsOpenNothing() {
        // A shorter 1.5 s wait, because a null result only comes back after the whole timeout has
        // passed.
        assertNull(awaitPanel(openLink("$scheme://template/other?item_id=cs1"), 1_500))
        assertNull(awaitPanel(openLink("$scheme://template/cutsame?item_id=missing"), 1_500))
    }
}
