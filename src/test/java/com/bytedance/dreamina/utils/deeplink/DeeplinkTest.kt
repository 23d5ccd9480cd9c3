/*
 * Checks how links are parsed from intents and which links isValidDeeplink accepts. The app's own
 * scheme comes from the build info. A test interceptor adds a host-and-path key and an allowed
 * query parameter to the shared DeeplinkHandler. Its isValid makes the final call, so a link can
 * match by key and still be refused.
 */
package com.bytedance.dreamina.utils.deeplink

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.dreamina.utils.context.ContextExtHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeeplinkTest {
    /**
     * A plain activity created with Robolectric; it is only passed through to the validity checks.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).get()
    private val scheme = ContextExtHelper.get().buildInfo().scheme()

    /** Takes its own links, and any link that names an invite; refuses a blocked campaign. */
    private class CutSameLinks : HostAndPathInterceptor() {
        // Keys take the form returned by hostAndPathKey(): "//" followed by the host and path,
        // with no scheme or query.
        override val hostAndPathKeys = listOf("//test/links")
        override val allowedQueryParams = listOf("invite_code")
        override suspend fun isValid(activity: AppCompatActivity, data: DeeplinkData) =
            data.uri.getQueryParameter("share_campaign_key") != "blocked"
        // Always declines to handle the link; this class only takes part in validation.
        override suspend fun intercept(activity: AppCompatActivity, data: DeeplinkData) = false
    }

    /**
     * JUnit builds a new instance of this class for each test, while DeeplinkHandler is shared, so
     * the check stops a second CutSameLinks from being registered.
     */
    init {
        if (DeeplinkHandler.interceptors.none { it is CutSameLinks }) {
            DeeplinkHandler.addInterceptors(listOf(CutSameLinks()))
        }
    }

    /**
     * Runs the suspending isValidDeeplink on the calling thread so plain tests can assert on it.
     */
    private fun valid(link: String) = runBlocking { isValidDeeplink(activity, Uri.parse(link)) }

    @Test
    fun anAppLinkFromAnIntentIsParsedAndAccepted() {
        // A VIEW intent that carries data yields non-null DeeplinkData; the `!!` fails the test if
        // parsing returns null.
        val data = DeeplinkData.fromIntent(Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://template/cutsame?id=7")))!!
        assertEquals("//template/cutsame", data.uri.hostAndPathKey())
        assertTrue(runBlocking { isValidDeeplink(activity, data.uri) })
        // A VIEW intent without data yields null instead of throwing.
        assertEquals(null, DeeplinkData.fromIntent(Intent(Intent.ACTION_VIEW)))
    }

    @Test
    fun onlyTheAppSchemeAndAKnownPathOrParameterPassAndIsValidHasTheLastWord() {
        // The same host and path under https is refused, so only the app's scheme passes.
        assertFalse(valid("https://template/cutsame"))
        assertFalse(valid("$scheme://template/other"))
        // home/main is not among the test keys; this link passes because it carries invite_code,
        // an allowed parameter.
        assertTrue(valid("$scheme://home/main?invite_code=42"))
        assertTrue(valid("$scheme://test/links"))
        // The path matches, but isValid refuses the "blocked" campaign, so the whole link is
        // invalid.
        assertFalse(valid("$scheme://test/links?share_campaign_key=blocked"))
    }
}
