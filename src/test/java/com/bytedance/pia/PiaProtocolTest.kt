/*
 * Tests the message protocol between page and worker: JSON is parsed into invocations and
 * callbacks, callbacks are written back to JSON, and messages missing required fields are dropped.
 * A last test covers when a cache provider counts as valid. parse wraps Gson parsing and returns
 * null when the message itself cannot be read.
 */
package com.bytedance.pia

import com.bytedance.pia.core.bridge.protocol.ProtocolMessage
import com.bytedance.pia.core.cache.IPiaCacheProvider
import com.bytedance.pia.core.cache.isValid
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PiaProtocolTest {

    private fun parse(json: String) = ProtocolMessage.fromJson(JsonParser.parseString(json).asJsonObject)

    @Test
    fun workerInvocationAndItsCallbackCrossTheProtocol() {
        // An invocation with type invocation, a numeric id and a name parses, and its data object
        // passes through unchanged.
        val invocation = parse("""{"type":"invocation","id":7,"name":"pia.fetch","data":{"url":"/a"}}""")!!.toInvocation()!!
        assertEquals("pia.fetch", invocation.name)
        assertEquals("/a", invocation.data!!.get("url").asString)
        // A callback that is parsed and then written back keeps its type, id and err_msg.
        val answer = ProtocolMessage.callbackToJson(parse("""{"type":"callback","id":7,"status":1,"err_msg":"x"}""")!!.toCallback())!!
        assertEquals("callback", answer.get("type").asString)
        assertEquals(7, answer.get("id").asInt)
        assertEquals("x", answer.get("err_msg").asString)
    }

    @Test
    fun malformedMessagesAreDropped() {
        // Expected drops: an invocation with no name, a callback with id 0, a callback without a
        // status, and an invocation read from another type. A non-numeric id already fails at
        // parse.
        assertNull(parse("""{"type":"invocation","id":1}""")!!.toInvocation())
        assertNull(parse("""{"type":"callback","id":0,"status":1}""")!!.toCallback())
        assertNull(parse("""{"type":"callback","id":2}""")!!.toCallback())
        assertNull(parse("""{"type":"other","id":2,"name":"n"}""")!!.toInvocation())
        assertNull(parse("""{"type":"invocation","id":"not a number"}"""))
    }

    @Test
    fun cacheIsValidOnlyWithVersionKeyAndFutureExpiry() {
        // Builds a provider with the given key and config and no source.
        fun provider(key: String, config: IPiaCacheProvider.CacheConfig) = object : IPiaCacheProvider {
            override fun getSource(): String? = null
            override fun getCacheKey() = key
            override fun getCacheConfig() = config
        }
        val later = System.currentTimeMillis() + 60_000
        // A provider is valid only with a version, a non-empty key and an expiry later than now.
        // An expiry of 1 is long past.
        assertTrue(provider("k", IPiaCacheProvider.CacheConfig(version = "1", expire = later)).isValid)
        assertFalse(provider("k", IPiaCacheProvider.CacheConfig(version = "1", expire = 1)).isValid)
        assertFalse(provider("", IPiaCacheProvider.CacheConfig(version = "1", expire = later)).isValid)
        assertFalse(provider("k", IPiaCacheProvider.CacheConfig(expire = later)).isValid)
        // The config's string form holds only version and meta; fields that were not set are left
        // out.
        assertEquals("""{"version":"1","meta":{}}""", IPiaCacheProvider.CacheConfig(version = "1", meta = JsonObject()).toString())
    }
}
