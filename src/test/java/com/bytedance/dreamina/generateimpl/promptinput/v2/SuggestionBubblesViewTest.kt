/*
 * Drives SuggestionBubblesView through updateSuggestions and watches its child views and both
 * listener callbacks. Each check follows a main-looper idle, because the assertions only hold once
 * pending posted work has run. The second test attaches the view to an activity and lets two
 * seconds pass before it counts children.
 */
package com.bytedance.dreamina.generateimpl.promptinput.v2

import android.app.Activity
import android.os.Looper
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.SuggestionBubblesView
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.SuggestionBubblesView.BubbleInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SuggestionBubblesViewTest {

    @Test
    fun suggestionsBecomeBubblesThatReportTheClickedPrompt() {
        val view = SuggestionBubblesView(RuntimeEnvironment.getApplication())
        val updates = mutableListOf<List<String>>()
        val clicked = mutableListOf<String>()
        view.setBubbleClickListener(object : SuggestionBubblesView.BubbleViewListener {
            // Each update is stored as a plain list of prompts for the final comparison.
            override fun onBubblesUpdated(bubbles: List<BubbleInfo>) { updates.add(bubbles.map { it.prompt }) }
            override fun onBubbleClicked(bubble: BubbleInfo) { clicked.add(bubble.prompt) }
        })

        view.updateSuggestions(listOf(BubbleInfo("a red fox"), BubbleInfo("a fox at dawn")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, view.childCount)
        // Child 1 is the second suggestion, so its click reports "a fox at dawn".
        view.getChildAt(1).performClick()
        assertEquals(listOf("a fox at dawn"), clicked)

        // A null list only takes the old bubbles away; listeners hear of no update.
        view.updateSuggestions(null)
        shadowOf(Looper.getMainLooper()).idle()
        // There is exactly one update, from the first call; the null call added none.
        assertEquals(listOf(listOf("a red fox", "a fox at dawn")), updates)
    }

    @Test
    fun aSecondUpdateBeforeTheFirstShowsTakesTheFirstBubblesAway() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SuggestionBubblesView(activity).also { activity.setContentView(it) }
        view.updateSuggestions(listOf(BubbleInfo("a red fox")))
        // There is no idle between the two calls, so the first bubble has not shown when the
        // second update arrives.
        view.updateSuggestions(listOf(BubbleInfo("a fox at dawn")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, view.childCount)
    }
}
