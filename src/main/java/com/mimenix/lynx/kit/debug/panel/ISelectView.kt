package com.mimenix.lynx.kit.debug.panel

/** A debug panel view that wants to know when its tab is shown, hidden or removed. */
interface ISelectView {
    fun onSelect() {}

    fun onUnselect() {}

    fun onRemove() {}

    /** Search and reset actions of the panel's toolbar; a view without them ignores them. */
    fun resetSearch() {}

    fun openSearchFilter() {}

    fun onReset() {}
}
