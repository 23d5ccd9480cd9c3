package com.bytedance.dreamina.mvvm.item

import android.view.View

/**
 * The view of a [SelectableVM]: it follows the item's selection through [applySelected]; a
 * selected background view, when set, shows only while the item is selected.
 */
abstract class SelectableItemView<VM : SelectableVM<*>> : CommonView<VM>() {

    private var selectedBackgroundView: View? = null

    fun setSelectedBackgroundView(view: View?) {
        selectedBackgroundView = view
    }

    override fun bind(vm: VM) {
        super.bind(vm)
        observe(vm.selectedState()) { applySelected(it) }
    }

    /** Marks the item view selected, when [isSelectable]. */
    open fun applySelected(selected: Boolean) {
        if (isSelectable()) {
            getView()?.isSelected = selected
            selectedBackgroundView?.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    open fun isSelectable(): Boolean = true
}
