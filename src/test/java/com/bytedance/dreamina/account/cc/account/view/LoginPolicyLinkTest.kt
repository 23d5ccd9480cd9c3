/*
 * Checks that the two clickable spans in the login tip each start a VIEW intent for the terms of
 * service and privacy policy links. Each intent must resolve to WebActivity, which loads that URL
 * into the WebView at the root of its content view.
 */
package com.bytedance.dreamina.account.cc.account.view

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.bytedance.dreamina.host.web.WebActivity
import com.lemon.dreamina.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginPolicyLinkTest {

    @Test
    fun policyLinksOpenTheirPages() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val tip = activity.findViewById<TextView>(R.id.tv_login_tip)
        val text = tip.text as Spanned
        // Sorted by start offset, so the spans are clicked in the order they appear in the text.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(2, links.size)
        links.forEach { it.onClick(tip) }
        val opened = listOf(shadowOf(activity).nextStartedActivity, shadowOf(activity).nextStartedActivity)
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), opened.map { it.action })
        // Compared as a set, so which link comes first doesn't matter.
        assertEquals(
            setOf(activity.getString(R.string.login_terms_of_service_link), activity.getString(R.string.login_privacy_policy_link)),
            opened.map { it.data.toString() }.toSet()
        )
        // each shows in the app's web page
        opened.forEach { page ->
            assertEquals(WebActivity::class.java.name, activity.packageManager.resolveActivity(page, 0)!!.activityInfo.name)
            val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
            // The WebView is expected as the first child of android.R.id.content, and its last
            // loaded URL must equal the intent's data.
            assertEquals(page.dataString, shadowOf(web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl)
        }
    }
}
