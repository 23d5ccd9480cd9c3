/*
 * Stores per-feed flags in one process-wide map keyed by feed id, and signals collectors through a
 * shared flow whenever a flag is set to false.
 */
package com.bytedance.dreamina.generateapi.model

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object PrivacyRecommendManager {

    val settingMap: HashMap<String, Boolean> by lazy { hashMapOf() }

    /**
     * One extra buffer slot lets tryEmit succeed without suspending while a collector lags by one
     * signal.
     */
    private val recommendChangeFlow: MutableSharedFlow<Unit> = MutableSharedFlow(
        extraBufferCapacity = 1
    )

    fun getRecommendChangeFlow(): SharedFlow<Unit> = recommendChangeFlow

    /**
     * A feed that was never set reads as false.
     */
    fun isRecommendEnabled(feedId: Long): Boolean =
        settingMap["privacy_recommend_$feedId"] ?: false

    fun setRecommendEnabled(feedId: Long, disable: Boolean) {
        settingMap["privacy_recommend_$feedId"] = disable
        if (!disable) {
            recommendChangeFlow.tryEmit(Unit)
        }
    }
}
