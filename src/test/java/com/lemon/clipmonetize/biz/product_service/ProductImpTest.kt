/*
 * Tests ProductImp.fetchProductList for credit packs against the stub server's product list. fetch
 * turns the callback's three values into an Answer and waits for it. setUp rewrites the product
 * config settings, so caching starts off in every test. One test reads both packs from the server;
 * the other shows that the cache is used only after the settings enable it and the call is not
 * forced.
 */
package com.lemon.clipmonetize.biz.product_service

import com.bytedance.dreamina.stubserver.CommerceEndpoints
import com.lemon.clipmonetize.biz.product_service.settings.ProductConfigProviderImpl
import com.lemon.clipmonetize.infra.settings.SettingsManager
import com.lemon.lv.clipmonetize.CommerceTestEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductImpTest {

    /**
     * Holds the callback's list and its two flags, telling whether the list came from cache and
     * whether an error occurred.
     */
    private class Answer(val list: ProductList?, val isCache: Boolean, val isError: Boolean)

    private fun fetch(forceRefresh: Boolean = false): Answer {
        var answer: Answer? = null
        ProductImp.fetchProductList(forceRefresh, "", ProductType.CREDITS) { list, isCache, isError ->
            answer = Answer(list, isCache, isError)
        }
        CommerceTestEnv.waitFor { answer != null }
        return answer!!
    }

    @Before
    fun setUp() {
        CommerceTestEnv.setUp()
        SettingsManager.instance.setSettings(ProductConfigProviderImpl().getInfo().group, "")
    }

    @Test
    fun creditPacksComeFromTheServer() {
        val answer = fetch()
        assertFalse(answer.isCache)
        assertFalse(answer.isError)
        // The server lists both packs in this order, and each pack's capacity matches its credit
        // count.
        assertEquals(listOf("credits_100", "credits_500"), answer.list!!.map { it.productId })
        assertEquals(listOf(100L, 500L), answer.list.map { it.productCapacity })
    }

    @Test
    fun aFreshCacheIsUsedOnlyWhenEnabledAndNotForced() {
        // The first fetch returns both packs; removing credits_500 on the server then tests
        // whether a second fetch rereads it.
        fetch()
        CommerceEndpoints.products.removeAll { it.productId == "credits_500" }
        // Caching is off by default, so the server's current list is read.
        assertEquals(1, fetch().list!!.count())

        SettingsManager.instance.setSettings(
            ProductConfigProviderImpl().getInfo().group, """{"product_cache_enable":true,"cache_time":600}"""
        )
        CommerceEndpoints.products.removeAll { it.productId == "credits_100" }
        // The server now has no packs, yet the cached answer holds exactly credits_100, which was
        // the list the previous fetch read. So that fetch stored its list even while reading from
        // cache was off.
        val cached = fetch()
        assertTrue(cached.isCache)
        assertEquals(listOf("credits_100"), cached.list!!.map { it.productId })

        // Forcing a refresh skips the cache and reads the now-empty server list, which reports no
        // prices.
        val forced = fetch(forceRefresh = true)
        assertFalse(forced.isCache)
        assertFalse(forced.list!!.hasPrices())
    }
}
