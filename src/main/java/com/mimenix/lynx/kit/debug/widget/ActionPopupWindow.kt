/*
 * Builds and shows a small popup of text-only buttons, one per registered action. The Builder
 * collects ActionConfig entries in order, then build creates the window, lays the buttons out in a
 * LinearLayout and sets that layout as the content view. showAboveAnchor measures that content
 * view to place the popup, so it must be called after build. Clicking a button runs its action
 * with the button's context and then dismisses the popup.
 */
package com.mimenix.lynx.kit.debug.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import com.lemon.dreamina.R
import com.mimenix.lynx.kit.utils.Utils

/**
 * The constructor is private, so instances come only from Builder.build.
 */
class ActionPopupWindow private constructor(context: Context) : PopupWindow(context) {
    init {
        // Together with the background drawable set in build, these flags let a touch outside the
        // popup dismiss it.
        isOutsideTouchable = true
        isFocusable = true
        elevation = 20f
    }

    class ActionConfig(
        val title: String,
        val textColor: Int?,
        val onAction: Context.() -> Unit
    )

    // Shows the popup centered horizontally above the anchor, with a 10dp gap
    fun showAboveAnchor(anchor: View) {
        /**
         * The content is not laid out before the first show, so it is measured with UNSPECIFIED
         * specs to get its natural width and height.
         */
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        /**
         * For example, an anchor 200px wide and content 120px wide give 40. Content wider than the
         * anchor gives a negative offset.
         */
        val xOffset = (anchor.width - contentView.measuredWidth) / 2
        /**
         * showAsDropDown places the popup's top at the anchor's bottom, so subtracting both
         * heights moves the popup's bottom up to the anchor's top.
         */
        val yOffset = -anchor.height - contentView.measuredHeight

        showAsDropDown(anchor, xOffset, yOffset - Utils.dpToPx(anchor.context, 10f))
    }

    class Builder(private val context: Context) {
        private val actions = mutableListOf<ActionConfig>()
        private var backgroundColor = Color.WHITE

        fun addAction(
            title: String,
            textColor: Int? = null,
            index: Int = actions.size,
            onAction: Context.() -> Unit
        ) = apply {
            // The index defaults to the end, and a smaller index inserts the action before
            // existing ones. An index above the list size throws IndexOutOfBoundsException.
            actions.add(index, ActionConfig(title, textColor, onAction))
        }

        fun build(): ActionPopupWindow {
            val popupWindow = ActionPopupWindow(context)
            popupWindow.setBackgroundDrawable(ColorDrawable(backgroundColor))

            val container = LinearLayout(context).apply {
                // Four or more actions stack vertically, and up to three sit in a row.
                orientation = if (actions.size > 3) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            }

            actions.forEach { config ->
                val button = Button(context).apply {
                    text = config.title
                    setOnClickListener {
                        config.onAction.invoke(it.context)
                        popupWindow.dismiss()
                    }
                    // Removing the button background leaves only the text.
                    background = null
                    // A null textColor falls back to the color resource.
                    setTextColor(config.textColor ?: ContextCompat.getColor(this@Builder.context, R.color.gx))
                }
                container.addView(button)
            }

            popupWindow.contentView = container
            return popupWindow
        }
    }
}
