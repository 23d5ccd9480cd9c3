/*
 * Sets up a download output stream whose backing file may continue an earlier partial download. At
 * construction it reads the app settings. With resume on, DownloadResumeManager supplies a swap
 * file and a break-point offset; otherwise the stream writes straight to versionDir/destFileName.
 * BufferPolicy then builds the buffer over that file. Afterwards, applyResumeInfo records resume
 * statistics on the package, and cleanUpFailedResume removes leftovers after a failure.
 */
package com.bytedance.geckox.buffer.stream

import com.bytedance.geckox.AppSettingsManager
import com.bytedance.geckox.buffer.Buffer
import com.bytedance.geckox.buffer.impl.BufferPolicy
import com.bytedance.geckox.clean.ChannelCleanHelper
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.policy.downloadresume.DownloadResumeManager
import java.io.File
import java.io.IOException
import java.text.DecimalFormat

class ResumableBufferOutputStream @Throws(IOException::class) constructor(
    private val resumableConfig: ResumableConfig,
    listener: GeckoUpdateListener?,
    updatePackage: UpdatePackage,
    totalLength: Long
) :
    BufferOutputStream(listener, updatePackage, totalLength) {
    /**
     * Stays 0 when resume is off, so cleanUpFailedResume then passes a threshold of 0.
     */
    private var resumeThreshold = 0
    val resumeEnabled: Boolean// 是否允许断点续传
    private var swapFile: File
    /**
     * Byte offset already present in the swap file; stays 0 unless resume is enabled and the
     * stored offset reaches resumeThreshold.
     */
    var breakPoint: Long = 0//断点
        private set

    val buffer: Buffer
        get() {
            return mBuffer
        }

    init {
        val settings = AppSettingsManager.getInstance().getAppSettings()
        this.resumeEnabled = settings != null && settings.isDownloadResume
        if (this.resumeEnabled) {
            resumeThreshold = AppSettingsManager.getInstance().getAppSettings()!!.downloadResumeThreshold()
            val downloadResumeManager= DownloadResumeManager
            val breakPointFile =
                downloadResumeManager.getBreakPoint(
                    resumableConfig.versionDir,
                    resumableConfig.destFileName
                )
            this.swapFile = breakPointFile.first
            this.breakPoint = breakPointFile.second
            GeckoLogger.debug(
                "gecko-debug-tag",
                "[resume download]get breakpoint," + updatePackage.accessKey + "," + updatePackage.channel + "," + updatePackage.version + ",break point:" + this.breakPoint + ",resume threshold:" + AppSettingsManager.getInstance()
                    .getAppSettings()!!.downloadResumeThreshold()
            )
            // A short partial download is not resumed: a stored break point of 512 with threshold
            // 1024 is reset to 0, while 2048 is kept. The swap file is still used for the buffer
            // either way.
            if (this.breakPoint < this.resumeThreshold) {
                this.breakPoint = 0
            }
        } else {
            this.swapFile = File(resumableConfig.versionDir, resumableConfig.destFileName)
        }
        // Built only after swapFile is decided, and installed as mBuffer through setBuffer.
        val buffer: Buffer = BufferPolicy.create(this.swapFile, totalLength)
        setBuffer(buffer)
    }

    fun setBuffer(buffer: Buffer?) {
        this.mBuffer = buffer
    }

    class ResumableConfig(val versionDir: File, val destFileName: String)

    // 按需删除残缺的临时文件
    @Throws(IOException::class)
    fun cleanUpFailedResume() {
        /**
         * DownloadResumeManager decides from the current write position and the threshold; the
         * version directory is removed only when the settings also ask for cleanup after failure.
         */
        if (DownloadResumeManager.shouldDeleteSwapFile(this.resumableConfig.versionDir, this.resumableConfig.destFileName, this.swapFile, this.position(), this.resumeThreshold)) {
            this.swapFile.delete()
            //失败后删除version目录
            val settings = AppSettingsManager.getInstance().getAppSettings()
            if (settings != null && settings.cleanUpdatingAfterFailed()) {
                // Passes the parent of versionDir together with the version string to name the
                // version to delete.
                ChannelCleanHelper.deleteVersion(
                    this.resumableConfig.versionDir.parentFile,
                    updatePackage.version.toString()
                )
            }

        }
    }

    /**
     * Reports only when a usable break point exists. Percent example: break point 250 of length
     * 1000 gives "25", and 1 of 3 gives "33.33" under the 0.## pattern.
     */
    fun applyResumeInfo() {
        //断点续传信息
        if (this.breakPoint > 0) {
            updatePackage.setIsResume(1)
            updatePackage.setResumeSize(this.breakPoint)
            updatePackage.setResumePercent(DecimalFormat("0.##").format(this.breakPoint * 100.0f / this.length))
        }
    }
}
