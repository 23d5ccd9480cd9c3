package com.bytedance.dreamina.attachplay

/** Event data of a screen mode switch (player event 10001). */
data class SwitchScreenMode(val isSmallScreen: Boolean, val isLandscape: Boolean)
