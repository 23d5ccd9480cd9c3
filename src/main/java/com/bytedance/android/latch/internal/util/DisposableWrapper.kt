package com.bytedance.android.latch.internal.util

import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean

/** A disposable whose [onDispose] runs once, at the first dispose. */
abstract class DisposableWrapper : Disposable {
    private val disposed = AtomicBoolean(false)

    /** Frees what the object holds. */
    protected abstract fun onDispose()

    override fun dispose() {
        if (disposed.compareAndSet(false, true)) onDispose()
    }

    override fun isDisposed(): Boolean = disposed.get()
}
