/*
 * Checks RecyclerVerticalGrid, a composable that shows its items in a RecyclerView laid out by a
 * GridLayoutManager. show sets the content on a Robolectric activity and drains the main looper so
 * composition and layout run. It then finds the RecyclerView by walking the view tree. The tests
 * check adapter counts, span sizes for items and for the footer, and that scrolling to the end
 * calls onLoadMore.
 */
package com.bytedance.dreamina.ui.compose.widget

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecyclerVerticalGridTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search from the decor view; it returns the first RecyclerView reached, or null
     * if there is none.
     */
    private fun find(view: View = activity.window.decorView): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun show(count: Int, hasMore: Boolean, footer: (@Composable () -> Unit)?, onLoadMore: () -> Unit = {}): RecyclerView {
        activity.setContent {
            RecyclerVerticalGrid(
                items = (0 until count).toList(),
                spanCount = 3,
                spacing = 4.dp,
                hasMore = hasMore,
                footer = footer,
                onLoadMore = onLoadMore,
            ) { Text("item $it", Modifier.height(40.dp)) }
        }
        idle()
        // The !! fails the test outright if the composable created no RecyclerView.
        return find()!!
    }

    @Test
    fun itemsFillTheGridTheFooterTakesAWholeRowAndTheEndLoadsMore() {
        var loads = 0
        val grid = show(90, hasMore = true, footer = { Text("end") }, onLoadMore = { loads++ })

        // 90 items plus one footer row gives 91.
        assertEquals(91, grid.adapter!!.itemCount)
        val lookup = (grid.layoutManager as GridLayoutManager).spanSizeLookup
        assertEquals(1, lookup.getSpanSize(0))
        // Position 90 is the footer and spans all 3 columns, while each item spans 1.
        assertEquals(3, lookup.getSpanSize(90))
        // Nothing has loaded before the grid is scrolled.
        assertEquals(0, loads)

        // Scrolling to the footer position reaches the end of the list, and onLoadMore is called
        // once layout runs.
        grid.scrollToPosition(90)
        idle()
        assertTrue(loads > 0)
    }

    @Test
    fun withNeitherHeaderNorFooterNoFooterRowIsAddedEvenWithMorePages() {
        val grid = show(5, hasMore = true, footer = null)

        // Without a footer the count equals the item count, even though hasMore is true.
        assertEquals(5, grid.adapter!!.itemCount)
    }
}
