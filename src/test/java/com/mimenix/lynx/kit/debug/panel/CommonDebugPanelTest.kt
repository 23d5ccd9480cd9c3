/*
 * Checks CommonDebugPanel's tab switching. After addPanels the first panel is selected. Choosing
 * another tab calls onUnselect on the previous view if it is an ISelectView, and each panel's view
 * is built only once and then reused. The panel's second child is the page area, and it holds just
 * the current panel's view.
 */
package com.mimenix.lynx.kit.debug.panel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonDebugPanelTest {

    /**
     * Both callbacks append to the same list, so the test can assert their order.
     */
    private class SelectView(context: Context, val calls: MutableList<String>) : View(context), ISelectView {
        override fun onSelect() { calls += "select" }
        override fun onUnselect() { calls += "unselect" }
    }

    @Test
    fun switchingTabsShowsOnePanelAndTellsItsView() {
        val context = RuntimeEnvironment.getApplication()
        val calls = mutableListOf<String>()
        var created = 0
        val data = DebugPanel("Data") { created++; SelectView(context, calls) }
        val plain = DebugPanel("Plain") { View(context) }
        val panel = CommonDebugPanel(context)

        panel.addPanels(listOf(data, plain))
        assertEquals(listOf("select"), calls)
        panel.selectTab(plain)
        // The plain panel's view is no ISelectView, so the switch to it records only the data
        // view's unselect, and the switch back records its select.
        panel.selectTab(data)

        assertEquals(listOf("select", "unselect", "select"), calls)
        // the tab's view is built once and shown again
        assertEquals(1, created)
        // Child 1 is the page area. It holds exactly one view, the data panel's cached view, and
        // the plain view is not left beside it.
        val page = panel.getChildAt(1) as ViewGroup
        assertEquals(1, page.childCount)
        assertSame(data.panelView, page.getChildAt(0))
    }
}
