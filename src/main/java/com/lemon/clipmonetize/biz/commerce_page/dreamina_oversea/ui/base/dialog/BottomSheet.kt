package com.lemon.clipmonetize.biz.commerce_page.dreamina_oversea.ui.base.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A sheet at the bottom of the screen over a [scrim]; a tap on the scrim calls [onDismiss].
 * Nothing is drawn while not [visible].
 */
@Composable
fun customBottomSheet(scrim: Color, visible: Boolean, onDismiss: () -> Unit, content: @Composable () -> Unit) {
    if (!visible) return
    Box(
        Modifier
            .fillMaxSize()
            .background(scrim)
            .clickable(remember { MutableInteractionSource() }, indication = null, onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter,
    ) {
        Box(Modifier.clickable(remember { MutableInteractionSource() }, indication = null) {}) {
            content()
        }
    }
}

/** A spinner over a dim screen while a page waits for the server. */
@Composable
fun LoadingDialog() {
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x66000000))
            .clickable(remember { MutableInteractionSource() }, indication = null) {},
        contentAlignment = Alignment.Center,
    ) {
        androidx.compose.material.CircularProgressIndicator(color = Color.White)
    }
}
