/*
 * Fills the action sheet from an ActionSheetBuilder. createContentView inflates the layout,
 * applyWindowStyle sizes and places the window, and onContentCreated binds the icon, title, action
 * rows and negative button. Every close goes through dismissWith with a code: a row's action id,
 * or BUTTON_NEGATIVE for the negative button.
 */
package com.bytedance.dreamina.ui.popup.builder.actionsheet

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.dreamina.ui.popup.widget.BaseBottomSheetDialog
import com.bytedance.dreamina.utils.ext.gone
import com.bytedance.dreamina.utils.ext.visible
import com.lemon.dreamina.R

/**
 * A bottom sheet that lists the builder's actions, one row each, above its negative button. A tap
 * on a row asks the click listener with the action's id, and the sheet closes when it agrees.
 */
class DreaminaActionSheet(builder: ActionSheetBuilder, activity: Activity) :
    BaseBottomSheetDialog<ActionSheetBuilder>(builder, activity, 2131820860) {

    /** One row: its id goes to the click listener as `which`. */
    data class Action(val id: Int, val title: CharSequence, val color: Int)

    override fun createContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.popup_action_sheet, null, false)

    override fun applyWindowStyle(window: Window) {
        window.setLayout(builder.size.width, builder.size.height)
        /**
         * BOTTOM is always ORed in, so builder.gravity can only add to it; for example,
         * Gravity.START gives a sheet at the bottom-left.
         */
        window.setGravity(Gravity.BOTTOM or builder.gravity)
    }

    override fun onContentCreated(contentView: View) {
        contentView.background = ColorDrawable(builder.backgroundColor)
        val ivIcon = findViewById<ImageView>(R.id.popup_action_sheet_icon)
        // A null iconResId hides the icon view.
        builder.iconResId?.let {
            ivIcon.setImageResource(it)
            ivIcon.visible()
        } ?: ivIcon.gone()
        builder.bindTitle(findViewById(R.id.popup_action_sheet_title))

        val llActions = findViewById<LinearLayout>(R.id.popup_action_sheet_actions)
        // Clears earlier rows so that running this again on the same view does not list the
        // actions twice.
        llActions.removeAllViews()
        builder.actions.forEach { action ->
            val row = layoutInflater.inflate(R.layout.popup_action_sheet_item, llActions, false) as TextView
            row.text = action.title
            row.setTextColor(action.color)
            row.setOnClickListener {
                // Returning false from canDismiss leaves the sheet open and the tap has no other
                // effect.
                if (canDismiss(action.id)) {
                    dismissWith(action.id)
                }
            }
            // Rows appear in the order of builder.actions.
            llActions.addView(row)
        }

        builder.bindNegative(findViewById(R.id.popup_action_sheet_negative)) {
            // negativeAction defaults to { true } in INegative, so by default a tap closes the
            // sheet.
            if (builder.negativeAction()) {
                dismissWith(DialogInterface.BUTTON_NEGATIVE)
            }
        }
    }
}
