/*
 * Drives a record page's result menu end to end. A MenuDelegate lives in a host DelegateFragment,
 * and a MenuViewModel scoped to that fragment is given the record, the item and the report model.
 * Each test then opens an action sheet, taps a row and waits for the effect on the stub server, on
 * the cached record or on the started intents. Setup points the API host at a freshly started
 * AppServer, registers a signed-in account and caches the record before the page is built, so menu
 * actions find all three. Work that runs off the main thread is awaited with waitFor, which idles
 * the main looper between checks.
 */
package com.bytedance.dreamina.generateimpl.menu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bytedance.android.broker.Broker
import com.bytedance.dreamina.account.IAccountService
import com.bytedance.dreamina.activity.LynxDraggableActivity
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.dml.DMLAigcDataReportModel
import com.bytedance.dreamina.feedbackapi.FeedbackApi
import com.bytedance.dreamina.generateimpl.record.model.image.ImageGenRecordData
import com.bytedance.dreamina.feedbackimpl.FeedbackApiImpl
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.RecordEndpoints
import com.bytedance.dreamina.ui.delegate.fragment.DelegateFragment
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.context.ContextExt
import com.lemon.dreamina.R
import com.lemon.lv.clipmonetize.wrapper.CommercePageActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MenuDelegateTest {
    /** A record list's page: the result menu is one of its delegates. */
    class HostFragment : DelegateFragment() {
        /**
         * Built as a field, so the delegate exists as soon as the fragment does; the tests reach
         * the menu only through the MenuViewModel scoped to this same fragment.
         */
        val menu = MenuDelegate(this)
        /**
         * An empty FrameLayout is enough, because the sheet and the confirm dialog are separate
         * windows that are found through ShadowDialog.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context)
    }

    /** A signed-in user. */
    private class SignedIn : IAccountService {
        override val userName = "u"
        override val avatarUrl = ""
        override fun isLogin() = true
        override fun getUserId() = 7L
        override fun getUserInfo() = JSONObject()
        /**
         * Calls onLogin at once, so any menu action behind a login check goes ahead without
         * showing a login page.
         */
        override fun checkLogin(activity: Activity, enterForm: String, enterFromMerge: String, onLogin: () -> Unit) = onLogin()
        /**
         * Reports the user as logged in, paired with an empty user JSON object.
         */
        override suspend fun checkLoginState(context: Context?, enterFrom: String?) = true to JSONObject()
        override fun getPlatformEntity(platform: String) = null
        override fun showThirdEmailGuide(platformName: String) = Unit
    }

    private lateinit var activity: FragmentActivity
    private lateinit var viewModel: MenuViewModel
    private val item = EffectItem(commonAttr = EffectCommonAttr(id = "i1"))
    /**
     * Record r1 holds two items, i1 and i2. The menu acts on i1, so after a delete only i2 must
     * remain in the cached record.
     */
    private val record = AigcData(historyRecordId = "r1", status = 50, itemList = listOf(item, EffectItem(commonAttr = EffectCommonAttr(id = "i2"))))

    @Before
    fun openMenuPage() {
        // Stores the stub server's address as the API host before anything reads it; commit writes
        // it synchronously.
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, AppServer.start()).commit()
        // Registered through Broker, so any code that looks up IAccountService gets SignedIn.
        Broker.get().register(IAccountService::class.java, SignedIn())
        // Cached before the page exists, so the results of favourite and delete can be read back
        // through AigcDataProxy.findProxy.
        runBlocking { AigcDataProxy.cache(record) }
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppActivityRecorder.onActivityResumed(activity)
        val host = HostFragment()
        // commitNow adds the fragment synchronously, so its ViewModelStore exists when the next
        // line asks for it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Scoped to host, so intents sent here reach the view model owned by that fragment.
        viewModel = ViewModelProvider(host)[MenuViewModel::class.java]
        // Sets the record, then item i1, then the report model with submit id s1, all before any
        // sheet is shown.
        viewModel.sendIntent(MenuIntent.SetAigcData(record))
        viewModel.sendIntent(MenuIntent.SetEffectItem(item))
        viewModel.sendIntent(MenuIntent.SetRecordData(ImageGenRecordData(dmlReportModel = DMLAigcDataReportModel(submitId = "s1"))))
    }

    /** Opens the sheet with [ids] and taps the row at [row]. */
    private fun tapAction(ids: List<Int>, row: Int) {
        // The ids choose which actions the sheet lists, and row indexes the children of the
        // sheet's action container.
        viewModel.sendIntent(MenuIntent.ShowActionSheetMenu(ids))
        // Idling lets the sheet dialog appear before it is looked up.
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        // getChildAt returns null for a row past the end, which fails here with a
        // NullPointerException.
        sheet.findViewById<LinearLayout>(R.id.popup_action_sheet_actions).getChildAt(row).performClick()
        // Runs the work posted by the click, such as showing a confirm dialog or starting an
        // activity.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(check: () -> Boolean) {
        // Polls every 20 ms for up to 10 seconds and idles the main looper between checks, so
        // main-thread callbacks of background work can run.
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        // Checked once more, so a timeout fails as an assertion instead of falling through.
        assertTrue(check())
    }

    @Test
    fun favouriteTogglesOnTheServer() {
        // Row 0 of the sheet for ids 2 and 5 toggles the favourite. The server first records i1
        // under r1, and then the view model reports i1 as collected.
        tapAction(listOf(2, 5), 0)
        waitFor { AppServer.favorites["r1"]?.contains("i1") == true }
        waitFor { viewModel.isCollected("i1") }

        // the same row now cancels it
        tapAction(listOf(2, 5), 0)
        // The test compares with == false rather than checking != true, so the entry for r1 must
        // still exist with i1 removed from it.
        waitFor { AppServer.favorites["r1"]?.contains("i1") == false }
    }

    @Test
    fun deleteConfirmedRemovesTheItem() {
        // Row 1 of the same sheet asks for confirmation before it deletes anything.
        tapAction(listOf(2, 5), 1)
        val confirm = ShadowDialog.getLatestDialog()
        confirm.findViewById<Button>(R.id.popup_dialog_positive).performClick()
        // The test waits for the server's removal first, then for the cached record, which must
        // keep only i2.
        waitFor { RecordEndpoints.removedItems["r1"]?.contains("i1") == true }
        waitFor { AigcDataProxy.findProxy("r1")?.value?.itemList?.map { it.commonAttr?.id } == listOf("i2") }
    }

    @Test
    fun reportOpensTheReportPageForTheItemAndFeedbackSendsItsParams() {
        // Row 1 of the sheet for ids 3 and 4 starts the report page through a URI whose query ends
        // with asset_id i1.
        tapAction(listOf(3, 4), 1)
        val opened = shadowOf(activity).nextStartedActivity
        // The !! fails the test if the started intent has no data URI.
        assertTrue(opened.dataString!!.endsWith("&type=generation&is_report_own_content=1&asset_id=i1"))
        // the report route is the app's Lynx route, whose host hands the report channel to the Lynx page
        val app = RuntimeEnvironment.getApplication()
        // resolveActivity confirms that the manifest maps this URI to CommercePageActivity, which
        // is then built from the same intent to see where it forwards.
        assertEquals(CommercePageActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        val route = Robolectric.buildActivity(CommercePageActivity::class.java, opened).setup().get()
        val lynx = shadowOf(route).nextStartedActivity
        assertEquals(LynxDraggableActivity::class.java.name, app.packageManager.resolveActivity(lynx, 0)!!.activityInfo.name)
        assertEquals("dreamina_content_report", lynx.data!!.getQueryParameter("channel"))

        // Registered only after the report check, so the FeedbackApiImpl sees just the feedback
        // row's tap that follows.
        val feedback = FeedbackApiImpl()
        Broker.get().register(FeedbackApi::class.java, feedback)
        tapAction(listOf(3, 4), 0)
        // getFeedbackParams stays null until the feedback row hands over its params, which must
        // carry enter_from gen_detail.
        waitFor { feedback.getFeedbackParams() != null }
        assertEquals("gen_detail", feedback.getFeedbackParams()!!.getString("enter_from"))
    }
}
