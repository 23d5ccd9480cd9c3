/*
 * Hosts the Compose RefImageContainer in a fragment, sends two reference images to that fragment's
 * GenInputsViewModel in one AddMultiRefImage intent, and reads them back from the unmerged
 * semantics tree as an ordered list of texts. It then invokes the first card's delete action and
 * checks that both the view model and the texts lose that reference. Koin must be running before
 * getViewModel is called, and the looper is advanced after each change before the tree is read.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.generateapi.model.aifeature.BlendImageItem
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsIntent
import com.bytedance.dreamina.generateimpl.promptinput.GenInputsViewModel
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature.RefImageContainer
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class RefStripFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { RefImageContainer() } }
}

@RunWith(RobolectricTestRunner::class)
class RefImageContainerTest {

    /**
     * Runs 20 steps of 16 ms by default, 320 ms of looper time in all, so posted frame and state
     * work gets done.
     */
    private fun idle(times: Int = 20) = repeat(times) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /**
     * Pre-order: the node comes first, then each child's subtree in turn, so the texts keep the
     * tree's order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /**
     * A node without a Text property adds nothing instead of throwing.
     */
    private fun SemanticsNode.texts() = all().flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }

    private fun ref(ability: String) =
        BlendImageItem(imageAbility = ability, originImage = DreaminaImageInfo(imageUrl = "file:///$ability.png"))

    @Test
    fun stripShowsTheStateRefsAndItsDeleteReachesTheViewModel() {
        // Koin is process-wide and may already be running from another test, and starting it twice
        // would throw.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RefStripFragment()
        // commitNow runs the transaction at once, so the fragment's view exists when the tree is
        // read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val viewModel = fragment.getViewModel<GenInputsViewModel>()
        viewModel.sendIntent(GenInputsIntent.AddMultiRefImage(listOf(ref("byte_edit"), ref("style_reference"))))
        idle()

        // The unmerged tree keeps a card's texts and its delete button as separate nodes.
        val root = ((fragment.view as ComposeView).getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        assertEquals(listOf("byte_edit", "style_reference"), root.texts())

        // Each reference is a clickable card whose own clickable child is its delete button.
        val first = root.all().first { it.config.contains(SemanticsActions.OnClick) && "byte_edit" in it.texts() }
        // Only the card's descendants are searched, so the match is the delete button and not the
        // card itself.
        val delete = first.children.flatMap { it.all() }.first { it.config.contains(SemanticsActions.OnClick) }
        // The action is nullable in the semantics API, hence the non-null assertion.
        delete.config[SemanticsActions.OnClick].action!!.invoke()
        idle()

        assertEquals(listOf("style_reference"), viewModel.currentState().multiImageRefData!!.list.map { it.imageAbility })
        assertEquals(listOf("style_reference"), root.texts())
    }
}
