/*
 * Renders one lens motion option: an animated cover loaded once per URL, a name whose color
 * reflects loading and selection state, a border drawn only when selected, and a small icon shown
 * when the entity has no key. onCreateView caches the child views and sends root clicks to the
 * view model. bind fills the content, observes the view model's loading field and draws the first
 * border. applySelected repaints the text color and border when selection changes. Lifecycle
 * callbacks start and stop the cover animation.
 */
package com.bytedance.dreamina.generateimpl.config.video.widget

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bytedance.dreamina.mvvm.item.SelectableItemView
import com.bytedance.dreamina.ui.fresco.getImageLoader
import com.bytedance.dreamina.ui.utils.DisplayUtils
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.utils.log.BLog
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.lemon.dreamina.R

class ChooseLensMotionItemView : SelectableItemView<ChooseLensMotionViewModel>() {

    private lateinit var tvName: TextView

    private lateinit var itemViewContainer: View

    private lateinit var ivIcon: SimpleDraweeView

    private lateinit var border: View

    private lateinit var smallIcon: ImageView

    /**
     * The cover animation runs only while resumed and is stopped on pause and destroy; the safe
     * calls make these no-ops if no image controller or animatable exists yet.
     */
    override fun onResume() {
        super.onResume()
        startIconAnimation()
    }

    override fun onPause() {
        super.onPause()
        stopIconAnimation()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopIconAnimation()
    }

    fun startIconAnimation() {
        ivIcon.controller?.animatable?.start()
    }

    fun stopIconAnimation() {
        ivIcon.controller?.animatable?.stop()
    }

    /**
     * ivIcon.tag holds the last requested URL, so rebinding the same entity does not reload the
     * image. A null URL matches the null tag set in onCreateView, so no request is made in that
     * case.
     */
    fun loadIcon() {
        val icon = getViewModel().getEntity().icon
        val currentImageUrl = icon?.imageUrl
        if (ivIcon.tag == currentImageUrl) {
            return
        }
        // The tag is set before the request, so a failed load is not retried on a later bind with
        // the same URL.
        ivIcon.tag = currentImageUrl
        getImageLoader().loadImage(
            url = currentImageUrl,
            view = ivIcon,
            default = R.drawable.lens_motion_placeholder,
            isAnimate = true,
            priorityShort = true,
            roundingRadius = DisplayUtils.dpToPx(8),
            onLoadFailed = {
                BLog.error("loadAnimateImage", "onLoadFailed: ${getViewModel().getEntity().key}")
                ivIcon.controller?.animatable?.stop()
                (ivIcon.hierarchy as GenericDraweeHierarchy).setFailureImage(R.drawable.lens_motion_placeholder)
            },
            onLoadSuccess = {
                BLog.error("loadAnimateImage", "onLoadSuccess: ${getViewModel().getEntity().key}")
            }
        )
    }

    fun updateTextColor() {
        BLog.error(
            "LensMotionDelegate",
            "setTextColor: ${getViewModel().isLoading()}, key: ${getViewModel().getEntity().key}, vm: ${getViewModel()}"
        )
        // Loading with a non-null key takes priority over selection. For example, with loading
        // true, a null key and selected true, the text gets b_9.
        val textColor = when {
            getViewModel().isLoading() && getViewModel().getEntity().key != null -> {
                ContextCompat.getColor(tvName.context, R.color.lens_motion_loading_text)
            }

            getViewModel().isSelected() -> {
                ContextCompat.getColor(tvName.context, com.bytedance.dreamina.ui.R.color.b_9)
            }

            else -> {
                ContextCompat.getColor(tvName.context, com.bytedance.dreamina.ui.R.color.b_b)
            }
        }

        tvName.setTextColor(textColor)
    }

    /**
     * 加载状态变化时
     */
    fun onSelectionChanged(selected: Boolean) {
        updateTextColor()
    }

    /**
     * 应用选中状态的刷新。
     */
    override fun applySelected(selected: Boolean) {
        super.applySelected(selected)
        updateTextColor()
        updateBorder(selected)
    }

    override fun bind(vm: ChooseLensMotionViewModel) {
        super.bind(vm)
        val motion = vm.getEntity()

        tvName.text = motion.name
        loadIcon()

        // The small icon shows only for the entity whose key is null.
        smallIcon.visibility = if (motion.key == null) View.VISIBLE else View.GONE

        // Each loading change recolors the name, so the loading color appears and clears without a
        // rebind.
        observe(vm.getLoadingField()) {
            onSelectionChanged(it)
        }

        // Draws the border for the state at bind time, because a reused view may still show the
        // previous item's border.
        updateBorder(vm.isSelected())
    }

    /**
     * A new drawable is created on every call. Selected gives a 2dp b_9 stroke with 8dp corners;
     * unselected gives a transparent fill and no stroke.
     */
    fun updateBorder(selected: Boolean) {
        val cornerRadius = DisplayUtils.dpToPx(8).toFloat()
        val strokeWidth = DisplayUtils.dpToPx(2).toFloat()
        if (selected) {
            border.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setStroke(
                    strokeWidth.toInt(),
                    ContextCompat.getColor(border.context, com.bytedance.dreamina.ui.R.color.b_9)
                )
                setCornerRadius(cornerRadius)
            }
        } else {
            border.background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Color.TRANSPARENT) // 设置纯色背景
                setCornerRadius(cornerRadius)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(R.layout.item_view_choose_lens_motion, group, false)
        itemViewContainer = view
        tvName = view.findViewById(R.id.item_view_choose_lens_motion_label)
        ivIcon = view.findViewById(R.id.item_view_choose_lens_motion_cover)
        // Clears the tag so that the first loadIcon call compares the entity's URL against null.
        ivIcon.tag = null
        border = view.findViewById(R.id.item_view_choose_lens_motion_inner_border)
        smallIcon = view.findViewById(R.id.ic_small_icon)
        ViewUtils.onClick(itemViewContainer) {
            getViewModel().onClick()
        }
        return view
    }

    /**
     * Overridden to return false for this item view.
     */
    override fun isSelectable(): Boolean {
        return false
    }
}
