/*
 * Tests that protocol contracts send their request to the API host held in shared preferences and
 * parse the JSON reply into typed results. Before each test the stub server starts and its address
 * is stored under KEY_API_HOST, so every requester built afterwards talks to it. The first test
 * adds favorites, then removes some, and checks both the parsed reply and the set the server
 * recorded. The second test shows that a server-side rejection arrives as a successful Result
 * carrying a non-zero ret, while an unknown path yields a failed Result.
 */
package com.bytedance.dreamina.repository.network

import android.content.Context
import com.bytedance.dreamina.network.request.DreaminaRequester
import com.bytedance.dreamina.protocol.ProtocolApi
import com.bytedance.dreamina.protocol.api.MarkFavoriteItemsReq
import com.bytedance.dreamina.protocol.api.MarkFavoriteReq
import com.bytedance.dreamina.protocol.api.ReqAssetID
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProtocolRequestTest {
    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        // commit() writes synchronously, so the host is stored before any test method builds a
        // request.
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
    }

    @Test
    fun contractSendsJsonToApiHostAndParsesTheResponse() = runBlocking {
        val contract = ProtocolApi.instance.markFavoriteItemsContract
        val add = contract.request(MarkFavoriteItemsReq(listOf(ReqAssetID(1, "r1", listOf("i1", "i2"))), state = 1)).getOrThrow()
        assertEquals("0", add.ret)
        assertEquals(listOf("i1", "i2"), add.data!!.resultList!!.map { it.id })
        // With state 1, the server's favorites for asset "r1" hold exactly the item ids that were
        // sent.
        assertEquals(setOf("i1", "i2"), AppServer.favorites["r1"])

        // With state 2 the listed id "i1" is removed, leaving only "i2" in the server's set.
        contract.request(MarkFavoriteItemsReq(listOf(ReqAssetID(1, "r1", listOf("i1"))), state = 2)).getOrThrow()
        assertEquals(setOf("i2"), AppServer.favorites["r1"])
    }

    @Test
    fun serverErrorsComeBackAsRetAndUnknownPathsAsFailure() = runBlocking {
        // The server rejects this request in the body with ret "1000", but the Result is still a
        // success, so getOrThrow does not throw.
        val rejected = ProtocolApi.instance.markFavoriteContract.request(MarkFavoriteReq("g1", op = 3)).getOrThrow()
        assertEquals("1000", rejected.ret)
        // A path the server does not serve answers 404, which the requester turns into a failure.
        val missing = DreaminaRequester<Map<String, String>, Map<*, *>>()
            .withClasses(Map::class as kotlin.reflect.KClass<Map<String, String>>, Map::class)
            .withPath("/mweb/v1/no_such_endpoint")
            .request(mapOf("a" to "b"))
        assertTrue(missing.isFailure)
    }
}
