/*
 * Wraps caller content in a Box and, when debugging is on, lays a small "compose" tag over its
 * top-end corner. Holding the tag sets a shared highlight state, which reaches the content through
 * LocalRegionDrawModifier, and a translucent overlay shows while the press lasts. Tapping the tag
 * shows the caller's debugPanel, which gets a callback that hides it again.
 */
package com.lemon.clipmonetize.biz.commerce_page.base.ui.ui.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun BoxWithDebugTag(
    debugEnabled: Boolean,
    channel: String,
    bundle: String,
    modifier: Modifier = Modifier.fillMaxSize(),
    debugPanel: @Composable BoxScope.(() -> Unit) -> Unit = {},
    content: @Composable BoxScope.() -> Unit = {}
) {
    Box(modifier = modifier) {
        if (debugEnabled) {
            // Remembered inside the debug branch, so turning debugEnabled off and on again forgets
            // it and the panel starts hidden.
            var showDebugPanel by remember { mutableStateOf(false) }
            // Kept as a MutableState object rather than a delegate, so the gesture handler can
            // write it and the same object can be handed to descendants.
            val isRegionHighlighted = remember { mutableStateOf(false) }

            // Only content sees this local; the tag, panel and overlay below are outside the
            // provider.
            CompositionLocalProvider(LocalRegionDrawModifier provides isRegionHighlighted) {
                content()
            }

            // Declared after content, so in Box drawing order it sits on top of it.
            Text(
                text = "compose",
                modifier = Modifier
                    .pointerInput(Unit) {
                        // Long press highlights regions until release; a plain tap opens the debug panel.
                        detectTapGestures(onLongPress = {
                            isRegionHighlighted.value = true
                        }, onPress = {
                            awaitRelease()
                            isRegionHighlighted.value = false
                        }, onTap = {
                            if (!isRegionHighlighted.value) {
                                showDebugPanel = true
                            }
                        })
                    }
                    .align(Alignment.TopEnd)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .padding(8.dp),
                color = Color.White,
                fontSize = 12.sp
            )
            if (showDebugPanel) {
                // The close lambda clears the flag, and the next recomposition removes the panel.
                debugPanel { showDebugPanel = false }
            }
            // Declared last, so the dimming layer covers the content and the tag.
            if (isRegionHighlighted.value) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.2f))
                )
            }
        } else {
            // With debugging off, no state, tag or local provider is created.
            content()
        }
    }
}
