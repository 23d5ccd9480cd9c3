// Stand-in for the disk SDK's IHookCallback: how the native file hooks report their start.
package com.bytedance.osfix.disk.jni

interface IHookCallback {
    fun onHookSuccess()

    fun onHookError()
}
