package com.mimenix.lynx.kit.widget

/**
 * The screen a Lynx page sits in, as far as the page may drive it: close it, or show and hide its
 * loading cover.
 */
interface ILynxViewOwner {
    /** [animated] is false when the page closes itself to open another one. */
    fun close(animated: Boolean)

    fun toggleLoading(hidden: Boolean, background: String?, interactive: Boolean)
}
