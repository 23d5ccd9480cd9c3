package com.bytedance.dreamina.generateimpl.record.content.image

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lemon.dreamina.R

/**
 * The gap between the results in the continue-generate grid: a quarter of the spacing on each
 * side, so each row takes half the spacing, as the dialog sizes its items.
 */
class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val inset = context.resources.getDimensionPixelSize(R.dimen.continue_generate_item_spacing) / 4

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(inset, inset, inset, inset)
    }
}
