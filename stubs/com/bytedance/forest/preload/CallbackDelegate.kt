// Stand-in for the Forest loader's delegate of a reused request: says whether the preloaded
// result was already there, so the async request was answered synchronously.
package com.bytedance.forest.preload

class CallbackDelegate(private val asyncToSync: Boolean) {
    fun isAsyncToSync() = asyncToSync
}
