package com.bytedance.dreamina.generateapi.widget

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView

/** The loading animation of a generating record card. */
class GenLottieAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LottieAnimationView(context, attrs) {
    /** The animation that the card plays now; null before the first render. */
    var loadingType: LoadingType? = null
        private set

    fun setAnimationType(type: LoadingType) {
        loadingType = type
    }
}
