// Stand-in for the disk SDK's configuration and callbacks that DiskManager is driven by (the SDK
// is not served by any registry).
package com.bytedance.osfix.disk

import com.bytedance.osfix.disk.dm.model.policy.Policy

class DiskConfig(
    val enablePolicy: Boolean = false,
    val policies: List<Policy> = emptyList(),
    /** Minimum time between two worker runs, ms. */
    val lastTimeGap: Long = 24 * 3600 * 1000L,
    val draftDir: String = "",
    val templateDir: String = "",
    val debug: Boolean = false,
    val illegalDeleteConfig: IllegalDeleteConfig = IllegalDeleteConfig()
)

interface IDataReporter {
    fun report(event: String, params: Map<String, String>)
}

interface ILibLoader {
    fun loadLibrary(libName: String)
}

interface IDiskLog {
    fun d(tag: String, message: String)

    fun e(tag: String, message: String)
}

interface IDiskRecycleCallback

interface IIllegalRemoveFileCallback {
    fun onIllegalRemoveFile(path: String)
}
