/*
 * Tracks which "accessKey@channel" pair the user opens and, from app settings, links opened pairs
 * to other channels whose packages are updated ahead of time. hasTargetChannel builds
 * targetChannels from settings the first time it succeeds, with each key's leading name swapped
 * through the alias map. getTargetChannels reads that map with !!, so hasTargetChannel must have
 * built it first; it records the requesting pair under each resolved target in preTriggerChannels.
 * triggerTargetChannelUpdate reads those records to queue downloads on a thread pool, while
 * checkUpdateState remembers the previous access as parentAccess.
 */
package com.bytedance.geckox.policy.ai

import com.bytedance.geckox.AppSettingsManager
import com.bytedance.geckox.GeckoGlobalManager
import com.bytedance.geckox.GeckoPipeline
import com.bytedance.geckox.OptionCheckUpdateParams
import com.bytedance.geckox.UpdatePackageManager
import com.bytedance.geckox.logger.GeckoLogger
import com.bytedance.geckox.model.UpdateOperation
import com.bytedance.geckox.model.UpdatePackage.UpdateState
import com.bytedance.geckox.utils.ChannelState
import com.bytedance.geckox.utils.ThreadPool

object AIManager {
    /**
     * The pair accessed just before the current one, copied from lastAccess whenever
     * checkUpdateState sees a different pair; null until a second distinct access.
     */
    var parentAccess: String? = null
        private set
    /**
     * Last pair seen by checkUpdateState, in the form "accessKey@channel".
     */
    private var lastAccess: String? = null
    /**
     * Built at most once; once non-null it is never rebuilt, so later changes to the settings map
     * are not picked up.
     */
    private var targetChannels: MutableMap<String, List<String>>? = null
    private var accessKeyAliases: Map<String, String>? = null
    /**
     * Maps a resolved target key to the set of "accessKey@channel" pairs that listed it, in
     * insertion order with no duplicates.
     */
    private var preTriggerChannels: MutableMap<String, MutableSet<String>>? = null

    val isEnabled: Boolean
        get() = AppSettingsManager.getInstance().getAppSettings()?.config?.isEnable() == true

    fun getTargetChannels(accessKey: String, channel: String): List<String>? {
        if (!this.isEnabled) {
            return null
        }
        val rawAccessKey = "$accessKey@$channel"
        val targets = targetChannels!![rawAccessKey]
        if (targets == null) {
            return null
        }
        if (preTriggerChannels == null) {
            preTriggerChannels = LinkedHashMap()
        }
        // If any target has no alias the method returns null, but pairs already recorded for
        // earlier targets in this loop stay in preTriggerChannels.
        for (target in targets) {
            val trueAccessKey = resolveAccessKey(target) ?: return null
            var preTriggerList = preTriggerChannels!![trueAccessKey]
            if (preTriggerList == null) {
                preTriggerList = LinkedHashSet()
                preTriggerChannels!![trueAccessKey] = preTriggerList
            }
            preTriggerList.add(rawAccessKey)
        }
        return targets
    }

    fun shouldTriggerUpdate(scene: Int, accessKey: String, channel: String): Boolean {
        return (this.isEnabled
                && (scene == 6
                || scene == 3
                || scene == 7)
                && hasTargetChannel(accessKey, channel))
    }

    /**
     * Example: with alias "abc" to "k1", "abc@home" becomes "k1@home"; a target without "@" uses
     * the whole string as its name; an unknown name gives null.
     */
    private fun resolveAccessKey(target: String): String? {
        val name = target.split("@")[0]
        val alias = accessKeyAliases!![name]
        // Only the leading name is swapped; the channel part is kept as it is.
        return if (alias != null) alias + target.substring(name.length) else null
    }

    fun hasTargetChannel(accessKey: String?, channel: String?): Boolean {
        val settings = AppSettingsManager.getInstance().getAppSettings()
        if (settings == null || settings.config == null) {
            return false
        }
        // If settings lack either map the method returns false and leaves targetChannels null, so
        // a later call tries to build it again.
        if (targetChannels == null) {
            val globalSettings = AppSettingsManager.getInstance().getAppSettings()
            if (globalSettings == null) {
                return false
            }
            val aiConfig = globalSettings.config
            if (aiConfig == null) {
                return false
            }
            val originTargetChannels = aiConfig.getTargetChannelMap() ?: return false
            val accessKeys = AppSettingsManager.getInstance().getAppSettings()?.config?.getAccessKeyMap() ?: return false
            accessKeyAliases = accessKeys
            targetChannels = LinkedHashMap()
            // Entries whose name has no alias are dropped rather than kept under their original
            // key.
            for ((originKey, value) in originTargetChannels) {
                val trueKey = resolveAccessKey(originKey)
                if (trueKey != null) {
                    targetChannels!![trueKey] = value
                }
            }
        }
        return targetChannels!!.containsKey("$accessKey@$channel")
    }

    fun isChannelMatched(accessKey: String, channel: String, version: Long?, patch: Long?): Boolean {
        val settings = AppSettingsManager.getInstance().getAppSettings()
        val aiConfig = settings?.config
        val accessKeyMap = aiConfig?.getChannelVersionMap()
        if (accessKeyMap == null) {
            return false
        }
        val channelMap = accessKeyMap[accessKey]
        // A null or zero patch always yields false; otherwise the stored version for the channel
        // must equal the given version.
        return if (channelMap == null || patch == null || patch == 0L) {
            false
        } else channelMap[channel] == version
    }

    fun triggerTargetChannelUpdate(accessKey: String, parentChannel: String) {
        if (!this.isEnabled) {
            return
        }
        val rawAccessKey = "$accessKey@$parentChannel"
        val targets = preTriggerChannels?.get(rawAccessKey)
        val operations = ArrayList<UpdateOperation>()
        if (targets != null) {
            for (target in targets) {
                // Entries that do not split into exactly two parts, such as "a@b@c", are skipped.
                val target2 = target.split("@")
                if (target2.size != 2) {
                    continue
                }
                val updatePackage =
                    UpdatePackageManager.getPackage(target2[0], target2[1])
                // Setting runTask before queuing means a repeated trigger does not queue the same
                // package a second time.
                if (updatePackage != null && !updatePackage.runTask) {
                    updatePackage.runTask = true
                    val operation = UpdateOperation(target2[0], null, target2[1])
                    operation.skipSmartDownload = true
                    operation.preTriggerChannel = rawAccessKey
                    operations.add(operation)
                }
            }
        }
        if (operations.isNotEmpty()) {
            val geckoConfig = GeckoGlobalManager.getInstance().getGlobalConfig()
            if (geckoConfig != null) {
                // The pipeline runs on a pool thread, so this method returns before the download
                // finishes; any exception is logged, not thrown.
                ThreadPool.inst().getExecutor().execute {
                    GeckoLogger.debug(
                        "gecko-debug-tag",
                        "[gecko ai]update by access start..."
                    )
                    try {
                        val params = OptionCheckUpdateParams()
                        params.setChannelUpdatePriority(2)
                        val chain = GeckoPipeline.newDownloadPipeline(geckoConfig, params)
                        chain.putData("req_type", 9)
                        chain.proceed(operations)
                    } catch (e: Exception) {
                        GeckoLogger.warn("gecko-debug-tag", "[gecko ai]update by access failed:", e)
                    }
                }
            }
        }
    }

    fun checkUpdateState(
        rootDir: String?,
        accessKey: String,
        channel: String,
        version: Long?
    ): Pair<Boolean, UpdateState> {
        val currentAccess = "$accessKey@$channel"
        // Repeating the same pair returns (false, none) and leaves parentAccess unchanged.
        if (lastAccess.equals(currentAccess)) {
            return false to UpdateState.none
        }
        parentAccess = lastAccess
        var updateState: UpdateState = UpdateState.none
        var firstAccess = false
        // Nothing is checked on the very first access, because there is no earlier pair to act as
        // parent.
        if (this.isEnabled && !lastAccess.isNullOrEmpty() && hasTargetChannel(accessKey, channel)) {
            val updatePackage = UpdatePackageManager.getPackage(accessKey, channel)
            firstAccess = ChannelState.isFirstAccess(rootDir, accessKey, channel, version)
            if (updatePackage != null) {
                updateState = updatePackage.updateState
            } else if (firstAccess) {
                updateState = UpdateState.update_finish
            }
            GeckoLogger.debug(
                "gecko-debug-tag",
                "[gecko ai]user access,parent access:" + lastAccess + ",target access:" + currentAccess + ",update state:" + updateState + ",first access:" + firstAccess
            )
        }
        // Updated on every new pair, even when the feature is disabled, so the parent stays
        // current once it is enabled.
        lastAccess = currentAccess
        return firstAccess to updateState
    }
}
