/*
 * Checks that the deeplink handler offers a link to its interceptors in the order they were added
 * and stops at the first one that returns true. Each fake interceptor records its name before it
 * answers, so the recorded list shows exactly which interceptors were asked.
 */
package com.bytedance.dreamina.utils.deeplink

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkHandlerTest {

    /**
     * Answers true only when the link's path equals its own path, and logs its name into the
     * shared list on every call, whether or not it matches.
     */
    private class PathInterceptor(override val name: String, private val path: String, val seen: MutableList<String>) : DeeplinkInterceptor {
        override suspend fun intercept(activity: AppCompatActivity, data: DeeplinkData): Boolean {
            seen += name
            return data.uri.path == path
        }
    }

    @Test
    fun firstInterceptorThatTakesTheLinkEndsTheChain() = runBlocking {
        val activity = AppCompatActivity()
        val seen = mutableListOf<String>()
        // "c" also matches "/b", so its absence from the recorded list proves the chain stopped at
        // "b" and did not just run out of matches.
        DeeplinkHandler.addInterceptors(listOf(
            PathInterceptor("a", "/a", seen), PathInterceptor("b", "/b", seen), PathInterceptor("c", "/b", seen)
        ))

        assertTrue(DeeplinkHandler.onIntercept(activity, DeeplinkData.fromUri(Uri.parse("app://host/b"))))
        assertEquals(listOf("a", "b"), seen)
    }
}
