// Stand-in for the APM SDK's frame-rate tracer: counts the frames drawn between start and stop.
package com.bytedance.apm.trace.fps

import android.view.Choreographer

class FpsTracer(val tag: String) {
    var frames = 0
        private set
    private var running = false
    private val callback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            frames++
            Choreographer.getInstance().postFrameCallback(this)
        }
    }

    fun start() {
        if (running) return
        running = true
        frames = 0
        Choreographer.getInstance().postFrameCallback(callback)
    }

    fun stop() {
        running = false
        Choreographer.getInstance().removeFrameCallback(callback)
    }
}
