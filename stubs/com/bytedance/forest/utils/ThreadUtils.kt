// Stand-in for the Forest loader's threads: the main looper and a shared background pool.
package com.bytedance.forest.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object ThreadUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val pool = Executors.newCachedThreadPool()

    fun isMainThread() = Looper.myLooper() == Looper.getMainLooper()

    fun runOnMainThread(block: () -> Unit) {
        mainHandler.post(block)
    }

    fun runInIoThread(block: () -> Unit) {
        pool.execute(block)
    }

    fun runInWorkerThread(block: () -> Unit) {
        pool.execute(block)
    }
}
