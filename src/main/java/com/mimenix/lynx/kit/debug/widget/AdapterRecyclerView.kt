/*
 * Shows IAdapterItem rows through an AdapterRecyclerViewListAdapter that diffs with AdapterDiffer.
 * Its LinearLayoutManager takes its settings from the XML attributes. An item decoration lets each
 * item set its own row offsets through fillBounds. submitItems diffs the new list against the
 * current one and, once the update is applied, can scroll to the end so the view follows newly
 * appended entries.
 */
package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class AdapterRecyclerView : RecyclerView {
    private var listAdapter =
        AdapterRecyclerViewListAdapter(AdapterDiffer())
    /**
     * Assigned in the constructor and kept so submitItems can query the last visible position.
     */
    private lateinit var layoutManager: LinearLayoutManager

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context,
        attributeSet,
        0
    )

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        layoutManager = LinearLayoutManager(context, attributeSet, defStyleAttr, 0)
        adapter = listAdapter
        setLayoutManager(layoutManager)
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // getChildAdapterPosition returns -1 for a view without a position, so getOrNull
                // yields null and no offset is applied.
                val viewpos = listAdapter.currentList.getOrNull(parent.getChildAdapterPosition(view))
                viewpos?.fillBounds(outRect)
            }
        })
    }

    // Scrolls to the new end after the update when the last item changed and the old end was visible
    fun submitItems(list: List<IAdapterItem>, scrollIfLast: Boolean = true) {
        val curList = listAdapter.currentList
        // Example: with 5 current items and position 4 visible, a new last item triggers a scroll.
        // If the user has scrolled up so that only position 2 is visible, no scroll happens. An
        // empty current list always scrolls, and -1 (nothing laid out) never does.
        val shouldScroll =
            scrollIfLast && list.isNotEmpty() && curList.lastOrNull() != list.lastOrNull() && curList.run {
                if (isEmpty()) true else {
                    layoutManager.findLastVisibleItemPosition().run {
                        if (this == -1) false else this == curList.lastIndex
                    }
                }
            }
        // shouldScroll is computed before submitting, because currentList becomes the new list
        // afterwards. The callback runs once the diff is committed, so lastIndex refers to the new
        // list.
        listAdapter.submitList(list) { scrollToEnd(shouldScroll, this, list) }
    }

    fun scrollToEnd(scrollIfLast: Boolean, recyclerView: AdapterRecyclerView, it: List<*>) {
        if (scrollIfLast) {
            recyclerView.scrollToPosition((it.lastIndex))
        }
    }

}
