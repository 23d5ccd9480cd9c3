package com.lemon.lv.clipmonetize.wrapper

import android.content.Context
import android.net.ConnectivityManager
import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.lv.clipmonetize.CommerceTestEnv
import com.lemon.lv.clipmonetize.data.CheckResult
import com.lemon.lv.clipmonetize.data.CheckType
import com.lemon.lv.clipmonetize.data.LocalApiService
import com.lemon.lv.clipmonetize.exception.BadNetworkException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BenefitGateTest {

    private val resource = BenefitResource(ResourceType.AI_FEATURE, "text2image", "credits", amount = 10f)

    /**
     * Collects whichever end the gate reaches; the paywall end is read from
     * CommerceTestEnv.paywalls, which setUp clears and the pay-wall callback fills.
     */
    private class Outcome {
        var results: List<CheckResult>? = null
        var failure: Throwable? = null
        var dismissed = false
        val done get() = results != null || failure != null || dismissed || CommerceTestEnv.paywalls.isNotEmpty()
    }

    /**
     * preload goes to preloadEnabled; only the server-down test turns it off.
     */
    private fun check(preload: Boolean = true): Outcome {
        val outcome = Outcome()
        val config = ResourcePayConfig.Builder(listOf(resource), "test")
            .setOnResult { outcome.results = it }
            .setOnFailed { outcome.failure = it }
            .setOnDismiss { outcome.dismissed = true }
            .apply { preloadEnabled = preload }
            .build()
        BusinessManager.getInstance().handlePayConfig(config)
        // waitFor gives up after 10 s, so an Outcome that never ended shows up as nulls in the
        // asserts.
        CommerceTestEnv.waitFor { outcome.done }
        return outcome
    }

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
    }

    @Test
    fun enoughCreditsPassTheServerCheckAndTooFewOpenThePaywall() {
        // setUp zeroes every balance, so the user holds exactly 15 here.
        CommerceEndpoints.grant("purchase_credits", 15)
        val passed = check()
        // One result with status 0, and the server still holds 15 afterwards.
        assertEquals(listOf(0), passed.results!!.map { it.status })
        assertEquals(15L, CommerceEndpoints.credits.values.sum())

        // 15 - 10 leaves 5, under the resource's 10, so the gate opens the paywall instead of
        // calling onResult; the paywall carries cost 10 and need_credits 10.
        CommerceEndpoints.grant("purchase_credits", -10)
        val refused = check()
        assertNull(refused.results)
        val paywall = CommerceTestEnv.paywalls.single()
        assertEquals(10L, paywall.creditInfo.cost)
        assertTrue(paywall.paywallDataJson.contains("\"need_credits\":10"))
    }

    @Test
    fun aSignedOutUserIsAskedToSignInAndNotChecked() {
        // The platform from setUp reports this id as the user, and with 0 the gate dismisses
        // without a result even with 100 credits.
        CommerceTestEnv.userId = 0L
        CommerceEndpoints.grant("purchase_credits", 100)
        val outcome = check()
        assertTrue(outcome.dismissed)
        assertNull(outcome.results)
    }

    @Test
    fun withoutNetworkTheCheckFailsBeforeAskingTheServer() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the gate fails with BadNetworkException and no result.
        shadowOf(cm).setActiveNetworkInfo(null)
        CommerceEndpoints.grant("purchase_credits", 100)
        val outcome = check()
        assertTrue(outcome.failure is BadNetworkException)
        assertNull(outcome.results)
    }

    @Test
    fun nothingPassesLocallyWhenTheServerCannotBeAsked() {
        // The local service answers null for this resource; with the server stopped as well, the
        // check must fail.
        assertNull(runBlocking { LocalApiService().authentication(Scene.USE, CheckType.CHECK, emptyList(), listOf(resource)) })
        CommerceEndpoints.grant("purchase_credits", 100)
        com.bytedance.dreamina.stubserver.AppServer.stop()
        val outcome = check(preload = false)
        assertTrue(outcome.failure != null)
        assertNull(outcome.results)
    }
}
