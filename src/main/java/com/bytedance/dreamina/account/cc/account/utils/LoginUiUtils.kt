/*
 * Builds the policy line of the login screen. The formatted tip embeds the terms and privacy
 * titles. addLink then finds each title in that text and covers it with a ClickableSpan that
 * passes the matching link string to the caller's handler.
 */
package com.bytedance.dreamina.account.cc.account.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.dreamina.utils.getStringById
import com.lemon.dreamina.R

object LoginUiUtils {
    /**
     * The policy statement under the login buttons: the terms of service and the privacy policy
     * are links in [linkColor]; a tap hands the link to [onLinkClick].
     */
    fun createPolicySpan(linkColor: Int, onLinkClick: (String) -> Unit): SpannableStringBuilder {
        val terms = getStringById(R.string.login_terms_of_service)
        val privacy = getStringById(R.string.login_privacy_policy)
        // getString with format arguments places the titles into login_policy_tip, so the spans
        // below land on the titles as they appear in the final text.
        val text = SpannableStringBuilder(
            com.bytedance.dreamina.utils.base.ModuleCommon.getApplication()
                .getString(R.string.login_policy_tip, terms, privacy)
        )
        addLink(text, terms, getStringById(R.string.login_terms_of_service_link), linkColor, onLinkClick)
        addLink(text, privacy, getStringById(R.string.login_privacy_policy_link), linkColor, onLinkClick)
        return text
    }

    private fun addLink(text: SpannableStringBuilder, word: String, link: String, color: Int, onLinkClick: (String) -> Unit) {
        // indexOf takes the first match; if a translated tip does not contain the title verbatim,
        // that title gets no link and no error.
        val start = text.indexOf(word)
        if (start < 0) return
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLinkClick(link)

            override fun updateDrawState(ds: TextPaint) {
                // The link is drawn in the given color with no underline.
                ds.color = color
                ds.isUnderlineText = false
            }
        }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
