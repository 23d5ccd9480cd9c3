/*
 * Shows a looping Lottie spinner loaded from the app's assets. An effect keyed on visibility and
 * on the loaded composition resets progress and, while showing, loops it forever.
 */
package com.bytedance.dreamina.ui.lottie

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun DreaminaRefreshLoadingComposeView(state: SpinnerLottieViewState) {
    val composition by
        rememberLottieComposition(LottieCompositionSpec.Asset("dreamina_spinning_top.json"))
    val animatable = rememberLottieAnimatable()

    // Restarts when visibility toggles or the composition loads; a key change cancels the running animation coroutine.
    LaunchedEffect(key1 = state.isShowing(), key2 = composition) {
        if (!state.isShowing()) {
            // Hidden: snap back to the first frame so a later show starts from the beginning.
            animatable.snapTo(progress = 0.0f)
        } else {
            animatable.snapTo(progress = 0.0f)
            // Suspends until a key change cancels the effect, since the iterations never end.
            animatable.animate(
                composition,
                iterations = LottieConstants.IterateForever,
            )
        }
    }

    val modifier = Modifier
        .size(32.dp)
        .height(120.dp)

    LottieAnimation(
        composition = composition,
        progress = { animatable.progress },
        modifier = modifier
    )
}
