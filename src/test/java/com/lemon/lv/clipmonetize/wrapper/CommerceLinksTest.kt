/*
 * Opens the subscribe page as the started app does from its top bar, finds the payment-agreement
 * link in the page's composed text, hands it to the page's view model as its tap would, and checks
 * the web page that this starts. The link is read from the Compose semantics tree under the page's
 * content view. Both waits pump the main looper: first until the link shows, then until the web
 * activity is started.
 */
package com.lemon.lv.clipmonetize.wrapper

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.bytedance.dreamina.host.web.WebActivity
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.AgreementLink
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.data.AgreementLinkEnum
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageIntent
import com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.viewmodel.SubscribePageViewModel
import com.bytedance.dreamina.businessapi.utils.BusinessPageUtils
import com.lemon.dreamina.StartApp
import com.lemon.lv.clipmonetize.CommerceTestEnv
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The commerce pages' own links, on the app's web route, as the app of the README start opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApp.Started::class)
class CommerceLinksTest {

    /**
     * Depth-first flattening: the node, then each child's subtree in order, so a link anywhere in
     * the tree is found.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    @Test
    fun theSubscribePagesTermsLinkOpensTheTermsWebPage() {
        val home = CommerceTestEnv.startApp()
        BusinessPageUtils.openPage(home, "generate_task_top_bar", null)
        val page = CommerceTestEnv.openedPage()
        // The content view's first child holds the Compose view, whose first child is the root
        // that implements ViewRootForTest; the unmerged tree keeps text nodes apart from their
        // parents.
        val root = ((page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest)
            .semanticsOwner.unmergedRootSemanticsNode
        // the link that the page's footer shows under its purchase button, as its tap hands it to the page
        fun links() = root.all().flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().flatMap { it.getStringAnnotations("PAYMENT_AGREEMENT", 0, it.length) }
        }
        // The footer text, and so its annotation, appears only once the page has loaded;
        // dispatching earlier would find no link.
        CommerceTestEnv.waitFor { links().isNotEmpty() }
        // ViewModelProvider on the page returns the page's own view model, so the intent reaches
        // the page on screen; the annotation's item becomes the link's third argument.
        ViewModelProvider(page)[SubscribePageViewModel::class.java]
            .dispatch(SubscribePageIntent.AgreementLinkClick(AgreementLink(AgreementLinkEnum.PAYMENT_AGREEMENT, "", links().first().item)))

        val app = RuntimeEnvironment.getApplication()
        CommerceTestEnv.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        // The intent must resolve through the manifest to WebActivity, which is then built from
        // that same intent.
        assertEquals(WebActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        val web = Robolectric.buildActivity(WebActivity::class.java, opened).setup().get()
        // The store_region and lang placeholders arrive unfilled, with their braces
        // percent-encoded as %7B and %7D.
        assertEquals(
            "https://terms.example/clause/terms-of-service?store_region=%7Bstore_region%7D&lang=%7Blang%7D",
            shadowOf(web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView).lastLoadedUrl,
        )
    }
}
