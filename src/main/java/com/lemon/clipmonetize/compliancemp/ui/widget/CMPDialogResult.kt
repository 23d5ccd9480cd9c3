/*
 * Carries whether a dialog was confirmed and an optional no-argument callback.
 */
package com.lemon.clipmonetize.compliancemp.ui.widget

class CMPDialogResult (
    val confirmed: Boolean,
    val callback: (() -> Unit)? = null
)
