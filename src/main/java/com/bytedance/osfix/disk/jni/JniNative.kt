/*
 * Singleton bridge to the native file_recorder library, set up through ByteHook. init must run
 * first. It starts ByteHook with library loading routed through DiskManager.libLoader, or with the
 * default loader when there is none, then loads file_recorder the same way. The public methods
 * forward paths, callbacks and parameters to external native functions. Most of them do nothing
 * while hookStatus still holds its starting value of -1.
 */
package com.bytedance.osfix.disk.jni

import com.bytedance.android.bytehook.ByteHook
import com.bytedance.osfix.disk.DiskManager
import com.bytedance.osfix.disk.IIllegalRemoveFileCallback

object JniNative {
    @Volatile
    private var initialized = false
    private var hookStatus = -1
    private var recordStarted = false

    @Synchronized
    fun init() {
        if (initialized) {
            return
        }
        // The flag is set before any loading, so a later call returns at once even if ByteHook or
        // the library load threw the first time.
        initialized = true
        val mLoader = DiskManager.libLoader
        if (mLoader != null) {
            // With a custom loader, ByteHook's own library loading goes through that loader as
            // well.
            val mConfig = ByteHook.ConfigBuilder().setLoadLibrary { libName ->
               loadLibrary(libName)
            }.build()
            hookStatus = ByteHook.init(mConfig)
            if (hookStatus != 0) {
                DiskManager.diskLog?.d("DiskManager", "byte hook init FAILED, status: $hookStatus")
            } else {
                DiskManager.diskLog?.d("DiskManager", "byte hook init SUCCESS, status: $hookStatus")
            }
            loadLibrary("file_recorder")
        } else {
            hookStatus = ByteHook.init()
            if (hookStatus != 0) {
                DiskManager.diskLog?.d("DiskManager", "byte hook init FAILED, status: $hookStatus")
            } else {
                DiskManager.diskLog?.d("DiskManager", "byte hook init SUCCESS, status: $hookStatus")
            }
            System.loadLibrary("file_recorder")
        }
    }

    fun registerIllegalPaths(illegalPath: List<String>) {
        // Only -1, the value before init, blocks the call; any status ByteHook returned, whether
        // success or failure, lets it through.
        if (hookStatus == -1) {
            return
        }
        nativeIllegalRemovePath(illegalPath)
    }

    fun setIllegalRemoveCallback(callback: IIllegalRemoveFileCallback) {
        if (hookStatus == -1) {
            return
        }
        nativeIllegalRemoveCallback(callback)
    }

    fun startIllegalRemoveMonitor(hookCallback: IHookCallback) {
        if (hookStatus == -1) {
            return
        }
        nativeStartIllegalRemoveMonitor(hookCallback)
    }

    private fun loadLibrary(libName: String) {
        val mLoader = DiskManager.libLoader
        if (mLoader != null) {
            mLoader.loadLibrary(libName)
        }
    }

    fun isFileInUse(filePath: String): Boolean {
        if (hookStatus == -1) {
            // Before init no native check is possible, so every file is reported as in use.
            return true
        }
        return nativeIsFileInUse(filePath)
    }

    fun startFileRecord(hookCallback: IHookCallback) {
        // Native recording starts at most once per process; unlike the other calls, this one does
        // not look at hookStatus.
        if (recordStarted) {
            return
        }
        recordStarted = true
        nativeStartFileRecord(hookCallback)
    }



    fun updateFileCheckParams(checkParam1: String, checkParam2: String) {
        // Forwarded without any check of hookStatus.
        nativeUpdateFileCheckParams(checkParam1, checkParam2)
    }

    private external fun nativeStartFileRecord(hookCallback: IHookCallback)

    private external fun nativeRootPath(paths: List<String>)

    private external fun nativeRootLevel(paths: List<String>)

    private external fun nativeIsFileInUse(filePath: String): Boolean

    private external fun nativeTimeForCount(count: Long)

    private external fun nativeModifyTime(path: String)

    private external fun nativeStartIllegalRemoveMonitor(hookCallback: IHookCallback)

    private external fun nativeIllegalRemoveCallback(callback: IIllegalRemoveFileCallback)

    private external fun nativeIllegalRemovePath(paths: List<String>)

    private external fun nativeUpdateFileCheckParams(checkParam1: String, checkParam2: String)
}
