/*
 * Renders one video duration option as a text label whose width, text color and background follow
 * its bound view model. onCreateView must run first: it inflates the layout, caches the label and
 * root view, fixes the label's height and vertical margins, and routes root clicks to whichever
 * view model is bound. bind then sets the text and width and observes the selection state, so each
 * selection change repaints the label. The background drawables are built lazily from itemView's
 * context, which only exists after onCreateView.
 */
package com.bytedance.dreamina.generateimpl.config.video.widget

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.dreamina.mvvm.item.CommonView
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.ui.utils.roundedRectDrawable

class ChooseDurationItemView : CommonView<ChooseDurationViewModel>() {

    /**
     * Null until the first bind, so a click that arrives before bind is ignored by the safe call
     * in the click handler.
     */
    private var viewModel: ChooseDurationViewModel? = null

    private lateinit var label: TextView

    private lateinit var itemView: View

    private val bgUnselected: Lazy<GradientDrawable> = lazy {
        roundedRectDrawable(
            DisplayUtils.dpToPxFloat(16),
            ContextCompat.getColor(itemView.context, com.lemon.dreamina.R.color.duration_item_unselected_bg)
        )
    }

    private val bgSelected: Lazy<GradientDrawable> = lazy {
        roundedRectDrawable(
            DisplayUtils.dpToPxFloat(16),
            ContextCompat.getColor(itemView.context, com.bytedance.dreamina.ui.R.color.b_3)
        )
    }

    /**
     * Built on first use from itemView's context and then reused for this item view; its 8dp
     * corner radius is the one applied to a selected label.
     */
    private val bgSelectedNew: Lazy<GradientDrawable> = lazy {
        roundedRectDrawable(
            DisplayUtils.dpToPxFloat(8),
            ContextCompat.getColor(itemView.context, com.bytedance.dreamina.ui.R.color.b_3)
        )
    }

    override fun bind(vm: ChooseDurationViewModel) {
        this.viewModel = vm

        val duration = vm.getEntity()
        label.text = duration.getLabel(itemView.resources)

        // Width comes from the view model's provider on every bind; a result of 0 or less falls
        // back to 88dp, so a provider returning 0 still yields a visible label.
        label.layoutParams = (label.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = vm.getItemWidthCallback().invoke()
            if (width <= 0) {
                width = DisplayUtils.dpToPx(88)
            }
        }

        // Selected: the 8dp background with b_9 text. Unselected: no background with b_b text.
        // Both branches set a color, so a reused view never keeps the previous item's color.
        observe(vm.selectedState()) {
            label.background = if (it) bgSelectedNew.value else null
            if (it) {
                label.setTextColor(
                    ContextCompat.getColor(itemView.context, com.bytedance.dreamina.ui.R.color.b_9)
                )
            } else {
                label.setTextColor(
                    ContextCompat.getColor(itemView.context, com.bytedance.dreamina.ui.R.color.b_b)
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(com.lemon.dreamina.R.layout.item_view_choose_duration, group, false)

        label = view.findViewById(com.lemon.dreamina.R.id.video_config_choose_duration)
        itemView = view

        // Reads viewModel when the click happens, so after a rebind clicks reach the newly bound
        // view model.
        ViewUtils.onClick(view) {
            viewModel?.onClick()
        }

        // Height and vertical margins are fixed once here. Width is left to bind because it
        // depends on the view model.
        label.layoutParams = (label.layoutParams as ViewGroup.MarginLayoutParams).apply {
            height = DisplayUtils.dpToPx(36)
            topMargin = DisplayUtils.dpToPx(4)
            bottomMargin = DisplayUtils.dpToPx(4)
        }

        return view
    }
}
