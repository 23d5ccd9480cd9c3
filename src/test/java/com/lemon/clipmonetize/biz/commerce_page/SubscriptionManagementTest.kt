/*
 * Tests the subscription management view model against the stub commerce endpoints. Each test
 * prepares the test environment and the server, builds the model, dispatches page intents, and
 * then waits for either a state change or one-off events gathered through observeEvent. A cancel
 * that the server refuses must surface as an error and leave the plan cancellable. When the store
 * manages subscriptions, the click must hand off to the store instead of opening a dialog.
 * Restoring without a plan must produce a toast, and a failed load must set an error and end
 * loading.
 */
package com.lemon.clipmonetize.biz.commerce_page

import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo.CommercePageNetApiRepo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageEvent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementPageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscriptionManagementViewModel
import com.lemon.lv.clipmonetize.CommerceTestEnv
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The management page's rules; its job, opened from the subscribe page as the app does, is in CommercePagesTest. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagementTest {

    /** The page's view model as the page starts it, for a user with a plan. */
    private fun loadedModel(): SubscriptionManagementViewModel {
        // The environment is reset first, so the subscription made next is the only server state
        // this model sees.
        CommerceTestEnv.setUp()
        // Gives the user the monthly plan, so LoadInitialData finds subscription info instead of
        // an empty page.
        CommerceEndpoints.subscribe("vip_standard_month")
        val model = SubscriptionManagementViewModel(emptyMap())
        model.dispatch(SubscriptionManagementPageIntent.LoadInitialData)
        // Loading runs asynchronously; returning before subscriptionInfo is set would let callers
        // dereference it as null.
        CommerceTestEnv.waitFor { model.state.subscriptionInfo != null }
        return model
    }

    @Test
    fun aCancelCountsOnlyWhenTheServerAnswersSuccess() {
        val model = loadedModel()
        val repo = CommercePageNetApiRepo()
        // Calls the repo directly with an id the server does not know, showing that a refused
        // unsubscribe comes back as false rather than throwing.
        assertFalse(runBlocking { repo.subscriptionUnsign("sub_unknown") })

        // Events may be added from another thread while waitFor reads the list, so a copy-on-write
        // list keeps those reads consistent.
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
        // Cancelled elsewhere meanwhile: the server refuses a second cancel.
        CommerceEndpoints.subscriptionCancelled = true
        // dialogInfo is read right after the click is dispatched, so UnsubscribeClick must set it
        // before dispatch returns, or the !! would throw.
        model.dispatch(SubscriptionManagementPageIntent.DialogAction(model.state.dialogInfo!!, DialogActionType.CONFIRM))
        CommerceTestEnv.waitFor { events.isNotEmpty() }
        // Exactly one event, an error, is emitted, and the state below still allows cancelling,
        // because the failed answer changes nothing.
        assertTrue(events.single() is SubscriptionManagementPageEvent.ShowError)
        assertEquals(true, model.state.subscriptionInfo!!.canUnSubscribe)
    }

    @Test
    fun whereTheHostManagesSubscriptionsInTheStoreItsPageOpens() {
        val model = loadedModel()
        // The flag is set after loading, so it only has to be in place by the time the click is
        // handled.
        CommerceTestEnv.manageInStore = true
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
        CommerceTestEnv.waitFor { events.isNotEmpty() }
        // The event carries the product id the plan was subscribed with, so the store can open
        // that product's page.
        assertEquals(SubscriptionManagementPageEvent.NavigateToAppStore("vip_standard_month"), events.single())
        assertNull(model.state.dialogInfo)
    }

    @Test
    fun restoringWithoutAPlanSaysSo() {
        CommerceTestEnv.setUp()
        val model = SubscriptionManagementViewModel(emptyMap())
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        // No subscription is made and LoadInitialData is never sent, so restoring finds no plan.
        model.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
        CommerceTestEnv.waitFor { events.isNotEmpty() }
        assertTrue(events.single() is SubscriptionManagementPageEvent.ShowToast)
        assertNull(model.state.subscriptionInfo)
    }

    @Test
    fun withoutTradeRecordsThePageShowsTheLoadError() {
        CommerceTestEnv.setUp()
        // Stopping the stub app server makes the load request fail, which drives the error path.
        com.bytedance.dreamina.stubserver.AppServer.stop()
        val model = SubscriptionManagementViewModel(emptyMap())
        model.dispatch(SubscriptionManagementPageIntent.LoadInitialData)
        CommerceTestEnv.waitFor { model.state.errorMessage != null }
        assertNotNull(model.state.errorMessage)
        // The loading flag must be cleared on failure as well, or the page would keep showing its
        // spinner over the error.
        assertFalse(model.state.isLoadingInitialData)
    }
}
