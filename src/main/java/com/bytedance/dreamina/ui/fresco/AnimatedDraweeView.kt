package com.bytedance.dreamina.ui.fresco

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import coil3.load

/**
 * An image view that loads a url or a file through the app's image loader; an animated image
 * plays until stopAnimation.
 */
class AnimatedDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageUrl(url: String) {
        load(url)
    }

    fun stopAnimation() {
        (drawable as? Animatable)?.stop()
    }
}
