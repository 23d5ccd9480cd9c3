package com.bytedance.dreamina.ui.popup.builder.feature

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.bytedance.dreamina.ui.fresco.AnimatedDraweeView
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.facebook.drawee.interfaces.DraweePlaceHolderConfig

/**
 * A popup's cover image above its text. The image comes from a url (the bottom sheet's imageUrl),
 * a drawable resource or a drawable; the cover area is shown when it has one, or a size, height or
 * ratio that keeps room for it, and shows the placeholder until the image loads.
 */
interface ICover<T> {
    val coverUrl: String? get() = null
    val imageUrl: String? get() = coverUrl
    val coverResId: Int get() = 0
    val coverDrawable: Drawable? get() = null
    val coverPlaceholder: Drawable? get() = null
    val coverPlaceholderConfig: DraweePlaceHolderConfig? get() = null
    val placeHolderConfig: DraweePlaceHolderConfig? get() = coverPlaceholderConfig
    val coverAspectRatio: Float? get() = null
    val coverSize: Size? get() = null
    val coverRadius: Float? get() = null
    val coverHeight: Int get() = 0
    val fitContent: Boolean get() = false
    val coverColor: Int? get() = null
    val coverAnimated: Boolean get() = false
    val coverClickListener: ((View) -> Unit)? get() = null

    /** The image to show, or null when there is none. */
    fun coverSource(): Any? = imageUrl?.takeIf { it.isNotEmpty() }
        ?: coverResId.takeIf { it != 0 }
        ?: coverDrawable

    fun hasCover(): Boolean =
        coverSource() != null || coverSize != null || coverHeight > 0 || coverAspectRatio != null

    fun bindCover(draweeCover: AnimatedDraweeView): Boolean {
        if (!hasCover()) {
            draweeCover.visibility = View.GONE
            return false
        }
        draweeCover.visibility = View.VISIBLE
        (coverPlaceholder ?: placeHolderConfig?.getPlaceHolder(draweeCover.context))
            ?.let { draweeCover.setImageDrawable(it) }
        when (val source = coverSource()) {
            is String -> draweeCover.setImageUrl(source)
            is Int -> draweeCover.setImageResource(source)
            is Drawable -> draweeCover.setImageDrawable(source)
        }
        draweeCover.scaleType = if (fitContent) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        draweeCover.updateLayoutParams {
            coverSize?.let {
                width = it.width
                height = it.height
            }
            if (coverHeight > 0) height = coverHeight
            val ratio = coverAspectRatio
            if (ratio != null && this is ConstraintLayout.LayoutParams) {
                height = 0
                dimensionRatio = ratio.toString()
            }
        }
        coverRadius?.let { ViewUtils.setRoundCorner(draweeCover, it) }
        coverColor?.let { draweeCover.setBackgroundColor(it) }
        coverClickListener?.let { listener -> draweeCover.setOnClickListener { listener(it) } }
        if (!coverAnimated) draweeCover.stopAnimation()
        return true
    }
}
