package com.bytedance.lynx.hybrid.base

/** Told of a kit view's runtime and load results. */
interface IHybridKitLifeCycle {
    fun onRuntimeReady(type: HybridKitType)

    fun onLoadFailed(view: IKitView, url: String, error: HybridKitError)
}
