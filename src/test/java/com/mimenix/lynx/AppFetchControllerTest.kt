/*
 * Checks AppFetchController.fetch through its callback. A fetcher set on the shared
 * AppFetchController.fetcher field answers first, and malformed requests fail with no network
 * call. The helper fetch waits up to five seconds for the callback and returns the response it
 * delivered.
 */
package com.mimenix.lynx

import com.mimenix.lynx.kit.bridge.FetchRequest
import com.mimenix.lynx.kit.bridge.FetchResponse
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppFetchControllerTest {

    private fun fetch(request: FetchRequest): FetchResponse {
        var result: FetchResponse? = null
        val done = CountDownLatch(1)
        // The callback stores the response before counting down, so it is visible once the await
        // returns.
        AppFetchController.instance.fetch(request) { result = it; done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun aCustomFetcherAnswersFirst() {
        AppFetchController.fetcher = object : AppFetchController.IAppFetcher {
            override suspend fun fetch(request: FetchRequest) = FetchResponse(true, 200, body = "ok:${request.url}")
        }
        // fetcher is shared, so finally resets it to null even when an assertion fails, keeping
        // the custom fetcher out of the other test.
        try {
            val response = fetch(FetchRequest(url = "https://h/api", method = "GET"))
            assertTrue(response.isSuccessful)
            // toJson puts the fetcher's body under the "response" key.
            assertEquals("ok:https://h/api", response.toJson().getString("response"))
        } finally {
            AppFetchController.fetcher = null
        }
    }

    @Test
    fun badRequestsFailWithoutANetworkCall() {
        // An empty URL yields an unsuccessful response.
        assertFalse(fetch(FetchRequest(url = "", method = "GET")).isSuccessful)
        // The method is checked as written, so lower-case "get" is rejected with a message that
        // names it.
        val response = fetch(FetchRequest(url = "https://h/api", method = "get"))
        assertEquals("unsupported method: get", response.exception!!.message)
    }
}
