/*
 * Holds update metadata per access key and channel in a two-level map. The outer map is
 * concurrent, and each inner LinkedHashMap is guarded by locking on itself. putPackage creates
 * inner maps under a lock on the outer map, and readers copy or read under the inner lock.
 * updateWhenAccess may start a background check-update pipeline for a policy-blocked channel, and
 * removePackage drops an entry, optionally only when its version matches.
 */
package com.bytedance.geckox

import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.geckox.model.UpdateOperation
import com.bytedance.geckox.model.UpdatePackage
import com.bytedance.geckox.policy.ai.AIManager
import com.bytedance.geckox.utils.ThreadPool
import java.util.concurrent.ConcurrentHashMap

object UpdatePackageManager {

    private val packages = ConcurrentHashMap<String, MutableMap<String, UpdatePackage>?>()

    fun getPackages(accessKey: String): Map<String, UpdatePackage>? {
        // This returns a snapshot copy in insertion order, so callers can iterate without holding
        // the lock while other threads write.
        return packages[accessKey]?.let { synchronized(it) { LinkedHashMap(it) } }
    }

    fun getPackage(accessKey: String, channel: String): UpdatePackage? {
        return packages[accessKey]?.let {
            synchronized(it) {
                it[channel]
            }
        }
    }

    fun putPackage(accessKey: String, channel: String, updatePackage: UpdatePackage) {
        // Locking the outer map stops two threads adding a key's first channel from each creating
        // a map and losing one thread's entries.
        synchronized(packages) {
            packages[accessKey] ?: LinkedHashMap<String, UpdatePackage>().also {
                packages[accessKey] = it
            }
        }.run {
            // This writes under the inner map's lock, the same monitor that the readers and
            // removers use.
            synchronized(this) {
                this[channel] = updatePackage
            }
        }
    }

    /**
     * This returns true only when an update task was queued. It returns false for a missing key or
     * channel, no config, a task already marked, or a policy of none or occasion_update.
     */
    fun updateWhenAccess(accessKey: String, channel: String, listener: GeckoUpdateListener? = null): Boolean {
        return packages[accessKey]?.let {
            synchronized(it) {
                (it[channel] ?: return false).let {
                    val config =
                        GeckoGlobalManager.getInstance().getGlobalConfig() ?: GeckoClient.getGlobalConfig() ?: return false
                    // The flag is set on every access that finds a config, whether or not an
                    // update starts.
                    it.setFlag()
                    if (!it.runTask &&
                        !(it.policyBlockType == UpdatePackage.PolicyBlockType.none ||
                                it.policyBlockType == UpdatePackage.PolicyBlockType.occasion_update)
                    ) {
                        // Setting runTask inside the lock means concurrent accesses to one package
                        // queue at most one task while it stays set.
                        it.runTask = true
                        val updateOperation = UpdateOperation(accessKey, null, channel).also {
                            it.skipSmartDownload = true
                            it.preAccessChannel = AIManager.parentAccess
                        }
                        // The pipeline runs off the caller's thread, so true means queued, not
                        // finished, and failures are only logged.
                        ThreadPool.inst().getExecutor().execute {
                            try {
                                val optionCheckUpdateParams = OptionCheckUpdateParams()
                                optionCheckUpdateParams.setChannelUpdatePriority(2)
                                optionCheckUpdateParams.setListener(listener)
                                val pipeline = GeckoPipeline.getCheckUpdatePipeline(
                                    config,
                                    optionCheckUpdateParams
                                )
                                pipeline.putData("req_type", 8)
                                pipeline.proceed(listOf(updateOperation))
                            } catch (e: Exception) {
                                GeckoLogger.warn("gecko-debug-tag", "channel update failed:", e)
                            }
                        }
                        return true
                    }
                    return false
                }
            }
        } ?: false
    }

    fun removePackage(accessKey: String, channel: String, version: Long?) {
        packages[accessKey]?.run {
            synchronized(this) {
                this[channel]?.let {
                    // A null version removes the entry outright; otherwise, for example with
                    // stored version 5 and argument 4, the entry is kept.
                    if (version == null || it.getVersion() == version) {
                        GeckoLogger.debug(
                            "gecko-debug-tag",
                            "remove update meta:$accessKey,$channel,version:${it.getVersion()}"
                        )
                        remove(channel)
                    }
                }
            }
        }
    }
}
