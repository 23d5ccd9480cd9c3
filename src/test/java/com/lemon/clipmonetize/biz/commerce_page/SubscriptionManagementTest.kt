package com.lemon.clipmonetize.biz.commerce_page

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.clipmonetize.biz.commerce_page.dreamina_main.repo.CommercePageNetApiRepo
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.DialogActionType
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.page.SubscriptionManagementPage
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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class SubscriptionManagementTest {

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
        CommerceEndpoints.subscribe("vip_standard_month")
    }

    private fun openPage(): SubscriptionManagementViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { SubscriptionManagementPage() }
        val model = ViewModelProvider(activity)[SubscriptionManagementViewModel::class.java]
        CommerceTestEnv.waitFor { model.state.subscriptionInfo != null }
        return model
    }

    @Test
    fun thePageShowsTheSubscriptionAndCancelsItAfterConfirmation() {
        val model = openPage()
        val info = model.state.subscriptionInfo!!
        assertEquals("vip_standard_month", info.productId)
        assertEquals("9.99", info.nextRenewPrice)
        assertEquals(true, info.canUnSubscribe)
        assertEquals(1, model.state.subscriptionRecords.size)

        model.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
        val dialog = model.state.dialogInfo!!
        model.dispatch(SubscriptionManagementPageIntent.DialogAction(dialog, DialogActionType.CONFIRM))
        CommerceTestEnv.waitFor { model.state.subscriptionInfo?.canUnSubscribe == false }
        assertTrue(CommerceEndpoints.subscriptionCancelled)
        assertNull(model.state.dialogInfo)
        // The cancelled plan still runs: the page keeps it, and a restore finds it held.
        assertEquals("vip_standard_month", model.state.subscriptionInfo!!.productId)
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
        CommerceTestEnv.waitFor { !model.state.isPurchasingData }
        Thread.sleep(300)
        CommerceTestEnv.waitFor { true }
        assertTrue(events.isEmpty())
        assertEquals(false, model.state.subscriptionInfo!!.canUnSubscribe)
    }

    @Test
    fun aCancelCountsOnlyWhenTheServerAnswersSuccess() {
        val repo = CommercePageNetApiRepo()
        assertFalse(runBlocking { repo.subscriptionUnsign("sub_unknown") })

        val model = openPage()
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
        // Cancelled elsewhere meanwhile: the server refuses a second cancel.
        CommerceEndpoints.subscriptionCancelled = true
        model.dispatch(SubscriptionManagementPageIntent.DialogAction(model.state.dialogInfo!!, DialogActionType.CONFIRM))
        CommerceTestEnv.waitFor { events.isNotEmpty() }
        assertTrue(events.single() is SubscriptionManagementPageEvent.ShowError)
        assertEquals(true, model.state.subscriptionInfo!!.canUnSubscribe)

        assertTrue(runBlocking { repo.subscriptionUnsign("sub_unknown") }.not())
    }

    @Test
    fun whereTheHostManagesSubscriptionsInTheStoreItsPageOpens() {
        CommerceTestEnv.manageInStore = true
        val model = openPage()
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.UnsubscribeClick)
        CommerceTestEnv.waitFor { events.isNotEmpty() }
        assertEquals(SubscriptionManagementPageEvent.NavigateToAppStore("vip_standard_month"), events.single())
        assertNull(model.state.dialogInfo)
    }

    @Test
    fun restoringFindsASubscriptionBoughtElsewhere() {
        CommerceEndpoints.reset()
        val model = SubscriptionManagementViewModel(emptyMap())
        val events = CopyOnWriteArrayList<SubscriptionManagementPageEvent>()
        model.observeEvent { events.add(it) }
        model.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
        CommerceTestEnv.waitFor { events.isNotEmpty() }
        assertTrue(events.single() is SubscriptionManagementPageEvent.ShowToast)
        assertNull(model.state.subscriptionInfo)

        CommerceEndpoints.subscribe("vip_standard_year")
        model.dispatch(SubscriptionManagementPageIntent.RestorePurchase)
        CommerceTestEnv.waitFor { model.state.subscriptionInfo != null }
        assertEquals("vip_standard_year", model.state.subscriptionInfo!!.productId)
        assertEquals(1, events.size)
    }

    @Test
    fun withoutTradeRecordsThePageShowsTheLoadError() {
        com.bytedance.dreamina.stubserver.AppServer.stop()
        val model = SubscriptionManagementViewModel(emptyMap())
        model.dispatch(SubscriptionManagementPageIntent.LoadInitialData)
        CommerceTestEnv.waitFor { model.state.errorMessage != null }
        assertNotNull(model.state.errorMessage)
        assertFalse(model.state.isLoadingInitialData)
    }
}
