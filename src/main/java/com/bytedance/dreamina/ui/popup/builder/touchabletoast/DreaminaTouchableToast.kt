/*
 * onWindowReady sets up a wrap-content window placed by toastGravity and the offset, and
 * bindContentView fills the icon, text and optional button from the builder. A button tap closes
 * the toast with BUTTON_POSITIVE once the check allows it.
 */
package com.bytedance.dreamina.ui.popup.builder.touchabletoast

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.dreamina.ui.popup.widget.BaseDialog
import com.bytedance.dreamina.utils.ext.gone
import com.bytedance.dreamina.utils.ext.visible
import com.lemon.dreamina.R

/**
 * A toast in a small window of its own: touches outside it reach the screen below, and its button
 * asks the builder's dismissCondition whether to close.
 */
class DreaminaTouchableToast(builder: TouchableToastBuilder, context: Context) :
    BaseDialog<TouchableToastBuilder>(builder, context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar) {

    override fun onWindowReady(window: Window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
        // With WRAP_CONTENT on both sides, the window is only as big as the toast, so the rest of
        // the screen stays uncovered.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(builder.toastGravity)
        // x and y are measured from the edge that toastGravity names; for example, with
        // Gravity.BOTTOM a positive y lifts the toast.
        window.attributes = window.attributes.apply {
            x = builder.offset.x
            y = builder.offset.y
        }
        // An animationStyle of 0 keeps the theme's window animations.
        if (builder.animationStyle != 0) window.setWindowAnimations(builder.animationStyle)
    }

    override fun createContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.popup_touchable_toast, null, false)

    override fun bindContentView(view: View) {
        val ivIcon = view.findViewById<ImageView>(R.id.popup_touchable_toast_icon)
        builder.iconResId?.let {
            ivIcon.setImageResource(it)
            ivIcon.visible()
        } ?: ivIcon.gone()
        view.findViewById<TextView>(R.id.popup_touchable_toast_text).apply {
            text = builder.title
            // A textColor of 0 keeps the layout's colour.
            if (builder.textColor != 0) setTextColor(builder.textColor)
        }
        view.findViewById<TextView>(R.id.popup_touchable_toast_button).apply {
            if (!builder.buttonVisible) {
                gone()
                // The return leaves bindContentView. The button is bound last, so nothing else is
                // skipped.
                return
            }
            visible()
            text = builder.buttonText
            builder.buttonColor?.let { setTextColor(it) }
            setOnClickListener {
                // A set dismissCondition decides on its own; canDismiss(BUTTON_POSITIVE) is asked
                // only when dismissCondition is null.
                if (builder.dismissCondition?.invoke() ?: canDismiss(DialogInterface.BUTTON_POSITIVE)) {
                    dismissWith(DialogInterface.BUTTON_POSITIVE)
                }
            }
        }
    }
}
