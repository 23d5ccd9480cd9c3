package com.bytedance.dreamina.mvvm.item

/** The view of a [SelectableVM]: it follows the item's selection through [applySelected]. */
abstract class SelectableItemView<VM : SelectableVM<*>> : CommonView<VM>() {

    override fun bind(vm: VM) {
        super.bind(vm)
        observe(vm.selectedState()) { applySelected(it) }
    }

    /** Marks the item view selected, when [isSelectable]. */
    open fun applySelected(selected: Boolean) {
        if (isSelectable()) {
            getView()?.isSelected = selected
        }
    }

    open fun isSelectable(): Boolean = true
}
