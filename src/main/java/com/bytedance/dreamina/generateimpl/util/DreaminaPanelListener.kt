package com.bytedance.dreamina.generateimpl.util

/** Told when a panel opens over the screen or the last one closes. */
fun interface DreaminaPanelListener {
    fun onPanelChanged(hasPanel: Boolean)
}
