package com.lemon.clipmonetize.infra.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The screen that hosts the composition: the activity behind LocalContext, or null. */
object LocalPlatformViewController {
    val current: Activity?
        @Composable get() = LocalContext.current.findActivity()

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
