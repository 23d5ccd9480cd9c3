/*
 * The chooser's item view. bind sizes a plain View to the entity's square size and forwards taps
 * to the view model's onClick. applySelected redraws the background each time the selection
 * changes.
 */
package com.bytedance.dreamina.generateimpl.record.content.image

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.dreamina.mvvm.item.SelectableItemView
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils

/**
 * A square frame over one result of the record: tapping it chooses that result, and the chosen one
 * is outlined.
 */
class MultiImageChooseItemView : SelectableItemView<MultiImageChooseViewModel>() {

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View = View(inflater.context)

    override fun bind(vm: MultiImageChooseViewModel) {
        super.bind(vm)
        val view = getView() ?: return
        val size = vm.getEntity().size
        // Existing layout params are reused when present, keeping their type; only both sides are
        // set to the entity's size.
        view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(size, size)).apply {
            width = size
            height = size
        }
        ViewUtils.onClick(view) { getViewModel().onClick() }
    }

    override fun applySelected(selected: Boolean) {
        super.applySelected(selected)
        getView()?.background = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            // An unselected item gets a transparent background with no stroke; the chosen one gets
            // a 2 dp white border.
            if (selected) setStroke(DisplayUtils.dpToPx(2), Color.WHITE)
        }
    }
}
