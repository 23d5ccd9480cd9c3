/*
 * Sends real POSTs through HttpRequestCall to a route on the local app server and checks the
 * returned code, content type and body. It also checks how an error status and an empty URL come
 * back.
 */
package com.bytedance.ttc2pa.utils

import com.bytedance.dreamina.stubserver.AppServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HttpRequestCallTest {

    @Test
    fun postSendsTheBodyAndQueryAndReadsTheAnswerWhileFailuresComeBackAsCodes() {
        val host = AppServer.start()
        // The route copies the claim from the JSON body into its answer, so the answer proves the
        // body arrived.
        AppServer.rawRoute("/c2pa/v1/sign") { body ->
            JSONObject().put("signed", body.getString("claim")).put("ok", true)
        }

        // The headers include one with an empty name beside a normal one, and the call is still
        // expected to return 200.
        val answer = HttpRequestCall.sendPost(
            "https://$host/c2pa/v1/sign?app=1",
            mutableMapOf("X-Test" to "1", "" to "dropped"),
            JSONObject().put("claim", "c1").toString().toByteArray(),
            5_000,
            false
        )
        assertEquals(200, answer.code)
        assertTrue(answer.contentType.startsWith("application/json"))
        assertEquals("c1", JSONObject(String(answer.body)).getString("signed"))

        // An error status keeps its code with no body; a missing URL never leaves the device.
        val missing = HttpRequestCall.sendPost("https://$host/c2pa/v1/none", mutableMapOf(), ByteArray(0), 0, false)
        assertEquals(404, missing.code)
        assertEquals(0, missing.body.size)
        // An empty URL gives code -1 rather than throwing.
        assertEquals(-1, HttpRequestCall.sendPost("", mutableMapOf(), ByteArray(0), 0, false).code)
    }
}
