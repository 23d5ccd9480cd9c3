/*
 * Drives EffectItemBizHelper's follow, like and homepage-removal actions against the stub app
 * server. It checks that the server sees each request and that the cached EffectItemProxy copy
 * then changes. Setup stores the server's host in the API host preference. Items are seeded with
 * an author and a statistic of three favourites, not yet favourited. The second test checks that a
 * missing item, a missing author or a server refusal raises an exception.
 */
package com.bytedance.dreamina.database.helper

import android.content.Context
import com.bytedance.dreamina.streamprotocol.EffectCommonAttr
import com.bytedance.dreamina.streamprotocol.EffectItem
import com.bytedance.dreamina.streamprotocol.Statistic
import com.bytedance.dreamina.streamprotocol.User
import com.bytedance.dreamina.stubserver.AppServer
import com.bytedance.dreamina.stubserver.RecordEndpoints
import com.bytedance.dreamina.utils.context.ContextExt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class EffectItemBizHelperTest {
    @Before
    fun pointApiHostAtServer() {
        val host = AppServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences(ContextExt.SP_NAME, Context.MODE_PRIVATE)
            .edit().putString(ContextExt.KEY_API_HOST, host).commit()
    }

    /**
     * The default author secUid is "author-" plus the id, which the follow check looks for on the
     * server; pass null to build an item with no author.
     */
    private fun item(id: String, author: User? = User(secUid = "author-$id")) = EffectItem(
        commonAttr = EffectCommonAttr(id = id),
        author = author,
        statistic = Statistic(favoriteNum = 3, hasFavorited = false),
    )

    /**
     * The !! makes a test fail at once if the item has left the cache.
     */
    private fun cached(id: String) = EffectItemProxy.findProxy(id)!!.value

    /** Follow, like and take off the homepage go through the app server, then change the cached result. */
    @Test
    fun actionsReachServerThenCachedItem() = runBlocking {
        EffectItemProxy.cache(item("e1"))

        assertTrue(EffectItemBizHelper.followEffectItem("e1", true, null))
        assertTrue("author-e1" in RecordEndpoints.followedAuthors)
        assertEquals(true, cached("e1").author?.hasFollowed)

        // Liking raises favoriteNum from 3 to 4 and sets hasFavorited.
        assertTrue(EffectItemBizHelper.likeEffectItem("e1", true, null))
        assertTrue("e1" in AppServer.likedEffects)
        assertEquals(Statistic(favoriteNum = 4, hasFavorited = true), cached("e1").statistic)
        // liking again changes no count
        EffectItemBizHelper.likeEffectItem("e1", true, null)
        assertEquals(4L, cached("e1").statistic?.favoriteNum)
        // Unliking brings the count back to 3 and clears hasFavorited.
        EffectItemBizHelper.likeEffectItem("e1", false, null)
        assertEquals(Statistic(favoriteNum = 3, hasFavorited = false), cached("e1").statistic)

        // marked remotely only: the server drops it from the homepage, the cached copy stays
        assertTrue(EffectItemBizHelper.deleteEffectItem("e1", true, null))
        assertTrue("e1" in RecordEndpoints.removedFromHomepage)
        assertEquals("e1", cached("e1").commonAttr?.id)
    }

    @Test
    fun unknownItemsAndServerRefusalsThrowBeforeLocalChanges() = runBlocking {
        // An id that is not in the cache throws IllegalArgumentException.
        assertThrows<IllegalArgumentException> { EffectItemBizHelper.followEffectItem("missing", true, null) }
        EffectItemProxy.cache(item("e2", author = null))
        // Following a cached item that has no author throws IllegalStateException.
        assertThrows<IllegalStateException> { EffectItemBizHelper.followEffectItem("e2", true, null) }
        // the server refuses an empty item id
        assertThrows<IOException> { EffectItemBizHelper.deleteEffectItem("", false, null) }
    }

    /**
     * Passes only if the block throws T; reified T makes the is check possible at runtime. If the
     * block returns normally, fail's AssertionError is caught here and rethrown, unless T is
     * itself an AssertionError type, so the test fails.
     */
    private suspend inline fun <reified T : Throwable> assertThrows(block: suspend () -> Unit) {
        try {
            block()
            fail("expected ${T::class.simpleName}")
        } catch (e: Throwable) {
            if (e !is T) throw e
        }
    }
}
