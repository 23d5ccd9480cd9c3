package com.bytedance.dreamina.generateimpl.promptinput.v2.view.feature

import androidx.compose.animation.core.Spring

/** Damping of the springs that move the input panel's halo and switch buttons. */
fun getHaloDamping(): Float = Spring.DampingRatioLowBouncy
