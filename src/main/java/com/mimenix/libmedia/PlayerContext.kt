package com.mimenix.libmedia

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.lemon.dreamina.R

/**
 * Shared defaults for every player: the accent color and the loading view providers.
 */
object PlayerContext {

    /**
     * Parsed lazily on first read, which happens when the first PlayerViewConfig is built with its
     * default accent color.
     */
    val DEFAULT_PLAYER_ACCENT_COLOR by lazy { Color.parseColor("#fe2c55") }

    /**
     * Inflates the loading view with the default loading animation.
     */
    val loadViewProvider: (parent: ViewGroup) -> View = { parent ->
        LayoutInflater.from(parent.context)
            .inflate(R.layout.ew, parent, false)
            .apply {
                // The safe call means a layout without loadingView still returns the inflated
                // view, just with no animation set.
                findViewById<LottieAnimationView>(R.id.loadingView)?.setAnimation("lv_loading.json")
            }
    }

    /**
     * Inflates the loading view with the white loading animation.
     */
    val whiteLoadViewProvider: (parent: ViewGroup) -> View = { parent ->
        LayoutInflater.from(parent.context)
            .inflate(R.layout.ew, parent, false)
            .apply {
                findViewById<LottieAnimationView>(R.id.loadingView)?.setAnimation("lv_loading_white.json")
            }
    }
}
