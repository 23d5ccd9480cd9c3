/*
 * Holds mutable look and control settings for a player view; the defaults give a black background,
 * the shared accent color, and shown bottom play, time, seek bar and full-screen controls.
 */
package com.mimenix.libmedia

import android.graphics.Color
import android.graphics.Rect

/**
 * copy() is shallow, so copies share one controlViewPadding Rect.
 */
data class PlayerViewConfig(
    var backgroundColor: Int = Color.BLACK,
    var accentColor: Int = PlayerContext.DEFAULT_PLAYER_ACCENT_COLOR,
    var cornerRadius: Int = 0,
    var controlViewPadding: Rect = Rect(),
    var controlViewFill: Boolean? = null,
    var controlSliderPointFill: Boolean? = null,
    var disableLoading: Boolean = false,
    var loadingWhite: Boolean = false,
    var showMainPlay: Boolean = false,
    var showBottomPlay: Boolean = true,
    var fullScreenIconMode: String = "",
    var showPlayTime: Boolean = true,
    var showSeekBar: Boolean = true,
    var showFullScreen: Boolean = true,
    var showSpeedControl: Boolean = false,
    var onProgressCallbackSwitch: Boolean? = null,
    var customTextureViewSize: Boolean = false
)
