/*
 * Checks JSON parsing of two models. Myself.parse keeps known keys, ignores unknown ones and
 * returns the shared DEFAULT for malformed or null input. StartupResponse derives the reported
 * trial type and trial days from the multi promote libra config nested under data.
 */
package com.bytedance.dreamina.entity

import com.bytedance.dreamina.businessapi.model.StartupResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ModelParsingTest {
    @Test
    fun myselfParsesKnownKeysAndFallsBackOnBadInput() {
        val me = Myself.parse("""{"name":"amy","uid":"7","fans":3,"unknown_key":1}""")
        assertEquals("amy", me.name)
        assertEquals(3, me.fans)
        // follow is missing from the input and reads as -1.
        assertEquals(-1, me.follow)
        assertSame(Myself.DEFAULT, Myself.parse("{not json"))
        assertSame(Myself.DEFAULT, Myself.parse(null))
    }

    @Test
    fun startupResponseTellsTrialTypeFromLibraConfig() {
        fun parse(config: String) = Gson().fromJson(
            """{"ret":"0","data":{"libra_config":{"ab_config":{"multi_promote_libra_config":$config}}}}""",
            StartupResponse::class.java,
        )
        val both = parse("""{"pay_up_front_info":{"trial_price":100,"credit_count":5,"trial_cycle":7},"intro_info":{}}""")
        assertEquals("multi_discount", both.getReportUserTrialType())
        assertEquals(7, both.getReportUserTrialDays())
        // A trial price of 0 gives free_trial with zero days; intro_info alone gives
        // first_month_discount, and an empty config gives none.
        val invalidPrepay = parse("""{"pay_up_front_info":{"trial_price":0},"intro_info":{}}""")
        assertEquals("free_trial", invalidPrepay.getReportUserTrialType())
        assertEquals(0, invalidPrepay.getReportUserTrialDays())
        assertEquals("first_month_discount", parse("""{"intro_info":{}}""").getReportUserTrialType())
        assertEquals("none", parse("{}").getReportUserTrialType())
    }
}
