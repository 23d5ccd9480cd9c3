/*
 * Shows a video in a black box, with a cached thumbnail drawn over it until playback starts. After
 * a 500 ms delay, DefaultVideoPlayer embeds a TextureVideoView that createVideoView builds.
 * createVideoView ties the view's prepare and end callbacks to coroutines on the composition
 * scope. Those coroutines set the shared videoState, start playback, notify the listener and, when
 * looping, rewind. The view is also kept in remembered state so it can be released when the
 * composable leaves composition.
 */
package com.weltatra.common

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the view and sets its source, stores it in videoView so disposal can release it, and
 * passes a PlayerController to onController before the media listener is attached.
 */
private fun Context.createVideoView(
    videoUrl: String,
    onController: ((IVideoPlayerController) -> Unit)?,
    videoView: MutableState<TextureVideoView?>,
    scope: CoroutineScope,
    listener: IVideoPlayerStatusListener?,
    videoState: MutableState<VideoPlayerState>,
    loop: Boolean
): TextureVideoView {
    val newVideoView = TextureVideoView(this)
    newVideoView.setDataSource(videoUrl)
    videoView.value = newVideoView
    onController?.invoke(PlayerController(newVideoView))
        newVideoView?.let { newVideoView ->
            newVideoView.setListener(object: TextureVideoView.MediaPlayerListener {
                override fun onVideoPrepared() {
                    // Setting PLAYING here is what makes the composable drop the thumbnail
                    // overlay; start() is only called once the view reports it is prepared.
                    scope.launch {
                    videoState.value = VideoPlayerState.PLAYING
                        newVideoView.start()
                        listener?.onVideoStarted()
                    }
                }

                override fun onVideoEnd() {
                    scope.launch {
                    // The listener hears of completion on every pass, before any loop restart.
                    listener?.onVideoCompleted()
                    // When looping, restart from the beginning after a short pause
                    if (loop) {
                        // With loop on, it waits 100 ms and then rewinds to 0 and starts again, so
                        // onVideoStarted is not raised for later passes.
                        delay(100)
                        newVideoView?.let {
                            it.seekTo(0)
                            it.start()
                        }
                    }
                    }
                }

            })
        }
   return newVideoView

}
@Composable
fun DefaultVideoPlayer(
    modifier: Modifier,
    videoUrl: String,
    thumbnailUrl: String?,
    loop: Boolean,
    listener: IVideoPlayerStatusListener?,
    onController: ((IVideoPlayerController) -> Unit)?
) {
    // Holds the created view only so onDispose can release it; it stays null until the AndroidView
    // factory runs.
    val videoView = remember { mutableStateOf<TextureVideoView?>(null) }
    val videoState = remember { mutableStateOf<VideoPlayerState>(VideoPlayerState.LOADING) }
    val isVisible = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Delay showing the video view by 500 ms
    LaunchedEffect(Unit) {
        // Until this fires, isVisible is false, so the AndroidView is not composed and no player
        // is created.
        delay(500)
        isVisible.value = true
    }
    DisposableEffect(Unit) {
        onDispose {
            // If the composable leaves before the 500 ms delay ends, the value is still null and
            // nothing is released.
            videoView?.value?.release()
        }
    }
    Box(
        modifier = modifier
            .background(Color.Black)
            .clip(RoundedCornerShape(0.dp))
    ) {

            // An empty videoUrl never creates a player, so the state stays LOADING and only the
            // thumbnail is shown.
            if (videoUrl.isNotEmpty() && isVisible.value) {
                AndroidView(
                    factory = { context ->
                        context.createVideoView(videoUrl,onController, videoView, scope,
                        listener, videoState, loop)
                    }
                )
            }

        // The thumbnail is declared after the AndroidView in the Box, so it is drawn on top of the
        // video until the state becomes PLAYING.
        if (!thumbnailUrl.isNullOrEmpty() && videoState.value != VideoPlayerState.PLAYING) {
            val context = LocalContext.current
            val request = ImageRequest.Builder(context)
                .data(thumbnailUrl)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .build()

            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

    }
}
