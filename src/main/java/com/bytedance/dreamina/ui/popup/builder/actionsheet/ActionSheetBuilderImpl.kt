/*
 * Default implementation of ActionSheetBuilder in which every setting is a plain mutable property
 * with a starting value. The interface's with* methods write into these fields. createDialog hands
 * this same builder object, not a snapshot, to DreaminaActionSheet.
 */
package com.bytedance.dreamina.ui.popup.builder.actionsheet

import android.app.Activity
import android.graphics.Color
import android.util.Size
import android.view.View
import com.bytedance.dreamina.utils.LightDarkModeUtils
import com.lemon.dreamina.R

internal class ActionSheetBuilderImpl : ActionSheetBuilder {
    override var actions: List<DreaminaActionSheet.Action> = emptyList()

    override var size: Size = Size(-1, -2)

    /**
     * Stays null until withIconResId is called.
     */
    override var iconResId: Int? = null

    override var cancelable: Boolean = true

    override var isShowNegative: Boolean = true

    /**
     * Chosen once, when the builder is created: 0.3 in dark mode, 0.6 otherwise. A later mode
     * switch does not change an existing builder.
     */
    override var dimAmount: Float = if (LightDarkModeUtils.isDarkMode()) 0.3f else 0.6f

    override var backgroundColor: Int = Color.WHITE

    override var viewCallback: ((View) -> Unit)? = null

    override var isShowTitle: Boolean = true

    override var isShowMessage: Boolean = true

    override var title: CharSequence? = null

    /**
     * These style overrides start null and stay null unless set.
     */
    override var titleTextSize: Float? = null

    override var titleColor: Int? = null

    override var titleGravity: Int? = null

    override var titleMaxLines: Int? = null

    override var negativeText: CharSequence? = null

    override var negativeTextSize: Float? = null

    override var negativeColor: Int? = null

    /**
     * The label comes from this string resource while negativeText is still null.
     */
    override var negativeTextResId: Int = R.string.app_common_button_cancel

    override var gravity: Int = 0

    /**
     * By default returns true on every call.
     */
    override var negativeAction: () -> Boolean = { true }

    override fun createDialog(activity: Activity): DreaminaActionSheet {
        return DreaminaActionSheet(this, activity)
    }
}
