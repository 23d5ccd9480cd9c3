/*
 * Shows the broker's verification dialog under different default locales and checks which region
 * BdTuring ends up configured with, along with the code the callback reports.
 */
package com.bytedance.dreamina.account.cc.account

import android.app.Activity
import com.bytedance.android.broker.Broker
import com.bytedance.bdturing.BdTuring
import com.bytedance.dreamina.cc.account.IBdTuringService
import com.bytedance.sdk.account.PassportTestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BdTuringServiceImpTest {
    private val defaultLocale = Locale.getDefault()

    /**
     * verifyIn changes the process-wide default locale, so it is put back after each test.
     */
    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    /**
     * Failure codes are negated so they can't be read as a success. The pair is read as soon as
     * showVerifyDialog returns, so the expected 0 needs the callback to have run by then.
     */
    private fun verifyIn(country: String): Pair<String?, Int?> {
        Locale.setDefault(Locale("pt", country))
        PassportTestServer.start()
        val service = Broker.get().with(IBdTuringService::class.java).get() as IBdTuringService
        var code: Int? = null
        service.showVerifyDialog(Robolectric.buildActivity(Activity::class.java).setup().get(), "{\"decision\":\"slide\"}",
            object : IBdTuringService.BdTuringVerifyCallback {
                override fun onSuccess(c: Int) { code = c }
                override fun onFailure(c: Int) { code = -c }
            })
        return BdTuring.e().d()?.region to code
    }

    @Test
    fun verificationRunsInTheRegionOfTheCountry() {
        assertEquals("va" to 0, verifyIn("BR"))
        assertEquals("va" to 0, verifyIn("US"))
        assertEquals("sg" to 0, verifyIn("DE"))
    }
}
