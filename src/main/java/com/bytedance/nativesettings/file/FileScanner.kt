/*
 * Scans two fixed cache directories on the IO dispatcher and publishes their combined byte size.
 * startScan launches a job that calls scanFileDir and passes the records to
 * BaseFileAbility.accumulateSizes to set the shared total. It then calls onFinished. FileScavenger
 * also calls scanFileDir directly to get the files it deletes.
 */
package com.bytedance.nativesettings.file

import com.bytedance.dreamina.settings.disk.isDiskManagerEnabled
import com.bytedance.dreamina.utils.DirectoryUtil
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.bytedance.dreamina.utils.disk.DreaminaFileStorageType
import com.bytedance.dreamina.utils.disk.DreaminaFileManager
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.services.apm.api.EnsureManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class FileScanner {
    private var scanJob: Job? = null

    private fun cancelScan() {
        scanJob?.cancel()
        scanJob = null
    }

    fun startScan(scope: CoroutineScope, onFinished: () -> Unit) {
        try {
            // Starting a scan while one is running cancels the older job, and scanJob then refers
            // to the new one.
            scanJob?.cancel()
            scanJob = scope.launch(Dispatchers.IO) {
                try {
                    val allFiles = scanFileDir()
                    BaseFileAbility.accumulateSizes(allFiles)
                    onFinished.invoke()
                } catch (e: CancellationException) {
                    // Rethrown so cancellation ends the coroutine instead of being reported as a
                    // failure.
                    throw e
                } catch (t: Throwable) {
                    cancelScan()
                    EnsureManager.ensureNotReachHere(t, "$TAG resolve fail!! $t")
                    BLog.error(TAG, "$TAG resolve fail!!", t)
                }
            }
        } catch (t: Throwable) {
            // Handles failures while launching, outside the coroutine body.
            cancelScan()
            EnsureManager.ensureNotReachHere(t, "$TAG resolve fail!! $t")
            BLog.error(TAG, "$TAG resolve fail!!", t)
        }
    }


    companion object {
        private const val TAG = "FileScanner"

        /**
         * first:  dir
         * second: tag
         */
        private val videoCacheDir: Pair<String, String> by lazy {
            // Evaluated once, on first access; the path lies under the app's external cache
            // directory.
            Pair(
                "${ModuleCommon.getApplication().externalCacheDir?.absolutePath ?: ""}/dataloader",
                "feeds_video"
            )
        }

        private val internalDir: Pair<String, String> by lazy {
            // Because this is lazy, the disk manager setting is read once, and the chosen
            // directory and tag stay fixed afterwards.
            if (isDiskManagerEnabled()) {
                Pair(
                    DreaminaFileManager
                        .getBaseDir(DreaminaFileStorageType.TEMPORARY),
                    "dreamina_cache"
                )
            } else {
                Pair(DirectoryUtil.getPublishCacheDir(), "dreamina_upload_story")
            }
        }

        suspend fun scanFileDir(): Set<FileResInfo> {
            return withContext(Dispatchers.IO) {
                // The hash set merges records only when path, length and tag all match.
                val allFilesLocal: MutableSet<FileResInfo> = HashSet<FileResInfo>()
                BLog.debug(
                    TAG,
                    "scanFileDir: videoCacheDir: ${videoCacheDir.first} publishCacheDir:${internalDir.first}"
                )

                BaseFileAbility.scanDirSafely(
                    videoCacheDir.first,
                    videoCacheDir.second,
                    allFilesLocal
                )
                // Each root is scanned in its own guarded call, so a failure in the first does not
                // skip the second.
                BaseFileAbility.scanDirSafely(
                    internalDir.first,
                    internalDir.second,
                    allFilesLocal
                )
                allFilesLocal
            }
        }
    }
}
