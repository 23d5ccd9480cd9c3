/*
 * Two tests of NetworkImpl. The first points the app's stored API host at the running stub
 * AppServer, calls init, and sends a real post through an added interceptor. The second never
 * calls init: its interceptor answers the upload itself and captures the body it was given. Each
 * test passes its result from the network side to the test thread through a CompletableFuture,
 * which waits at most 10 seconds.
 */
package com.bytedance.dreamina.network.spi

import android.content.Context
import com.bytedance.dreamina.network.core.request.OnRequestListener
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Response
import com.bytedance.retrofit2.intercept.Interceptor
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NetworkImplTest {
    @Test
    fun initMarksTheServiceReadyAndItsInterceptorsSeeEveryCall() {
        val app = RuntimeEnvironment.getApplication()
        val host = AppServer.start()
        // commit() writes synchronously, so init reads the stub's host and not a default.
        app.getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE).edit().putString(ContextExt.KEY_API_HOST, host).commit()
        val network = NetworkImpl()
        network.init(app)
        // getInitialized() holds a value that init sets to true.
        assertEquals(true, network.getInitialized().value)

        val seen = mutableListOf<String>()
        network.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
                seen += chain.request().url
                // Records each url and adds a header before passing the call on, showing an added
                // interceptor sits in the chain of a real request.
                return chain.proceed(chain.request().copy(headers = chain.request().headers + Header("x-test", "1")))
            }
        })
        val result = CompletableFuture<SsResponse<String?>?>()
        network.post(-1, "https://$host/mweb/v1/mark_favorite", JSONObject().put("group_id", "g9").put("op", 1), true, null, null,
            object : OnRequestListener {
                override fun onSuccess(response: SsResponse<String?>?) { result.complete(response) }
                override fun onFailure(exception: Exception?, message: String?) { result.completeExceptionally(exception) }
            })
        // A timeout or a failure delivered through onFailure throws here, so the test cannot pass
        // without a response.
        val response = result.get(10, TimeUnit.SECONDS)!!
        assertEquals("0", JSONObject(response.body()!!).getString("ret"))
        // The stub server marked g9 as liked, so the request really reached it.
        assertTrue("g9" in AppServer.likedEffects)
        // Exactly one call went through the interceptor, the post itself.
        assertEquals(listOf("https://$host/mweb/v1/mark_favorite"), seen)
    }

    @Test
    fun postBytesSendsBinaryBytesAsTheyAre() {
        // High-bit and zero bytes: any text conversion on the way would alter them and fail the
        // array comparison.
        val bytes = byteArrayOf(0x89.toByte(), 0x50, 0xff.toByte(), 0x00, 0xc3.toByte())
        val sent = CompletableFuture<ByteArray?>()
        val network = NetworkImpl()
        network.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
                // Other requests pass on unchanged; only the upload is intercepted.
                if (!chain.request().url.endsWith("/upload")) return chain.proceed(chain.request())
                sent.complete(chain.request().body)
                // A 200 response made here ends the call, so nothing is sent to localhost.
                return SsResponse.success("", Response(chain.request().url, 200, "OK", emptyList(), null))
            }
        })
        network.postBytes(true, "http://localhost/upload", null, bytes, mapOf("Content-Type" to "image/png"), null, null)
        assertArrayEquals(bytes, sent.get(10, TimeUnit.SECONDS))
    }
}
