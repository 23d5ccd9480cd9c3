package com.bytedance.dreamina.generateapi.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleOwner
import com.bytedance.dreamina.utils.coroutine.launchWithLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/** The queue progress of a record card while its generation waits. */
class RecordProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also {
        it.max = 100
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    private var progressJob: Job? = null

    /**
     * Moves the bar on while the record waits, ever slower, never to the end: the queue gives no
     * real progress. Stops with [lifecycleOwner]; a second call starts over.
     */
    fun startProgress(lifecycleOwner: LifecycleOwner) {
        progressJob?.cancel()
        progressBar.progress = 0
        progressJob = lifecycleOwner.launchWithLifecycle {
            while (progressBar.progress < 99) {
                delay(200)
                progressBar.progress += ((99 - progressBar.progress) / 10).coerceAtLeast(1)
            }
        }
    }
}
