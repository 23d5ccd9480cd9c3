package com.mimenix.lynx.kit.bridge.method

import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.ReadableMap

// Defers creating the real method until it is first needed.
class LazyMethod(creator: () -> BaseMethod) : BaseMethod() {
    private var creator: () -> BaseMethod = creator

    /**
     * The creator runs at most once, on the first self() call; later calls reuse that instance.
     */
    override fun self(): BaseMethod = realMethod

    private val realMethod by lazy {
        this.creator()
    }

    override fun handle(methodName: String, params: ReadableMap, callContext: CallContext, callback: Callback) {
    }
}
