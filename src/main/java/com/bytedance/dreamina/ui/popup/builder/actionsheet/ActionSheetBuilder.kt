/*
 * Fluent settings interface for an action sheet. It adds actions, size and icon to the inherited
 * BaseDialogBuilder, ITitle and INegative members. Each with* default writes one property and
 * returns this same builder for chaining, and createDialog builds the dialog.
 */
package com.bytedance.dreamina.ui.popup.builder.actionsheet

import android.app.Activity
import android.util.Size
import com.bytedance.dreamina.ui.popup.builder.base.BaseDialogBuilder
import com.bytedance.dreamina.ui.popup.builder.feature.INegative
import com.bytedance.dreamina.ui.popup.builder.feature.ITitle

interface ActionSheetBuilder : BaseDialogBuilder<ActionSheetBuilder>, ITitle<ActionSheetBuilder>,
    INegative<ActionSheetBuilder> {
    var actions: List<DreaminaActionSheet.Action>

    var size: Size

    var iconResId: Int?

    fun withIconResId(iconResId: Int): ActionSheetBuilder {
        this.iconResId = iconResId
        return this
    }

    fun withSize(width: Int, height: Int): ActionSheetBuilder {
        // Always replaces both dimensions; no method sets width or height alone.
        this.size = Size(width, height)
        return this
    }

    fun withActions(actions: List<DreaminaActionSheet.Action>): ActionSheetBuilder {
        // Replaces any earlier list rather than appending to it.
        this.actions = actions
        return this
    }

    fun createDialog(activity: Activity): DreaminaActionSheet
}
