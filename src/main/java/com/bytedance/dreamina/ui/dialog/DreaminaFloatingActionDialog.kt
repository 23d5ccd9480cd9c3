package com.bytedance.dreamina.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.dreamina.ui.utils.DisplayUtils

/**
 * A small menu that opens where the user touched: one row per action (icon and label in the
 * action's colour), with an extra gap above a row flagged needDivideSpace. A tap closes the menu
 * and hands the action to the click listener.
 */
class DreaminaFloatingActionDialog private constructor(activity: Activity, private val builder: Builder) : Dialog(activity) {

    /** One row. reportName names the action in tracking; textRes, colorRes and iconRes draw it. */
    data class Action(
        val id: Int,
        val reportName: String,
        val textRes: Int,
        val colorRes: Int,
        val iconRes: Int? = null,
        val needDivideSpace: Boolean = false,
    ) {
        /** Height of the row in pixels, without the divide gap. */
        val itemHeight: Int get() = DisplayUtils.dpToPx(ITEM_HEIGHT_DP)
    }

    class Builder {
        private var actions: List<Action> = emptyList()
        private var touchX = 0f
        private var touchY = 0f
        private var clickListener: ((Action) -> Unit)? = null
        private var dimAmount = 0f

        fun setActions(actions: List<Action>) = apply { this.actions = actions }
        fun setTouchX(x: Float) = apply { touchX = x }
        fun setTouchY(y: Float) = apply { touchY = y }
        fun setClickListener(listener: (Action) -> Unit) = apply { clickListener = listener }
        fun setDimAmount(amount: Float) = apply { dimAmount = amount }

        fun create(activity: Activity): Dialog = DreaminaFloatingActionDialog(activity, this)

        internal fun bind(dialog: DreaminaFloatingActionDialog) {
            val list = LinearLayout(dialog.context).apply { orientation = LinearLayout.VERTICAL }
            actions.forEach { action ->
                if (action.needDivideSpace) list.addView(View(dialog.context), ViewGroup.LayoutParams.MATCH_PARENT, divideSpace())
                val row = TextView(dialog.context).apply {
                    setText(action.textRes)
                    setTextColor(context.getColor(action.colorRes))
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(DisplayUtils.dpToPx(12), 0, DisplayUtils.dpToPx(16), 0)
                    compoundDrawablePadding = DisplayUtils.dpToPx(8)
                    action.iconRes?.let { setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                    setOnClickListener {
                        dialog.dismiss()
                        clickListener?.invoke(action)
                    }
                }
                list.addView(row, ViewGroup.LayoutParams.WRAP_CONTENT, action.itemHeight)
            }
            dialog.setContentView(list)
            dialog.window?.apply {
                setBackgroundDrawable(ColorDrawable(BACKGROUND_COLOR))
                setGravity(Gravity.TOP or Gravity.START)
                attributes = attributes.also {
                    it.x = touchX.toInt()
                    it.y = touchY.toInt()
                    it.dimAmount = dimAmount
                }
            }
        }
    }

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(true)
        builder.bind(this)
    }

    companion object {
        private const val ITEM_HEIGHT_DP = 44
        private const val BACKGROUND_COLOR = 0xFF2C2D33.toInt()

        /** The gap above a row flagged needDivideSpace, in pixels. */
        fun divideSpace(): Int = DisplayUtils.dpToPx(8)
    }
}
