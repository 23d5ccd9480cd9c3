/*
 * Rebuilds a lip-sync generation request from a stored video record and passes it to
 * AIFeatureProviderManager. reGen reads the record's lipSyncInputParams and takes the lip-sync
 * ability from the record's draft, or rebuilds one from those params. It then gives the ability a
 * fresh seed and packs the duration, mode, draft resources and a LinesActRef from LipSyncUtil into
 * a LipSyncReq. A pre-check attached through ExeConfigBuilder flags records that failed with the
 * loopy create error before execution.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import com.bytedance.dreamina.agreement.DAAIGCGenerateType
import com.bytedance.dreamina.agreement.DAAudioResource
import com.bytedance.dreamina.agreement.DALipSyncAbility
import com.bytedance.dreamina.agreement.DALipSyncMode
import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import com.bytedance.dreamina.agreement.DAVideoRefParam
import com.bytedance.dreamina.generateapi.model.aifeature.ExeConfigBuilder
import com.bytedance.dreamina.generateimpl.linesact.model.toDaFace
import com.bytedance.dreamina.generateimpl.linesact.model.toLipSyncMode
import com.bytedance.dreamina.generateimpl.manager.feature.AIFeatureProviderManager
import com.bytedance.dreamina.generateimpl.manager.feature.buildTrackParams
import com.bytedance.dreamina.generateimpl.manager.feature.regen.IAIFeatureReGenerate
import com.bytedance.dreamina.generateimpl.record.model.video.LipSyncGenErrorCode
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.protocol.common.ClientTraceData
import com.bytedance.dreamina.repository.ext.lipSyncAbility
import com.bytedance.dreamina.ui.popup.DreaminaPopup
import com.bytedance.dreamina.utils.ext.gson
import com.bytedance.dreamina.utils.ext.isNotNullOrEmpty
import com.bytedance.dreamina.utils.ext.nonBlankOrNull
import com.bytedance.dreamina.utils.log.BLog
import com.bytedance.services.apm.api.EnsureManager
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToLong

class LipSyncReGenerate : IAIFeatureReGenerate<VideoGenRecordData> {
    companion object {
        private const val TAG = "LipSyncReGenerate"
    }

    override fun reGen(hostScope: CoroutineScope, data: VideoGenRecordData) {
        val lipSyncInputParams = data.inputParams.lipSyncInputParams
        // Without the stored input params nothing can be rebuilt, so the case is reported through
        // EnsureManager and reGen returns without sending any request.
        if (lipSyncInputParams == null) {
            EnsureManager.ensureNotReachHere("LipSyncReGenerate: lipSyncInputParams is null.")
            return
        }
        // A blank metricsExtra, or one that Gson cannot parse into ClientTraceData, gives null
        // instead of throwing; the parsed value is only logged.
        val lipSyncMetricsExtra = lipSyncInputParams.metricsExtra?.nonBlankOrNull()?.run {
            try {
                gson().fromJson(this, ClientTraceData::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        BLog.error(
            TAG,
            "onReGenerate, LipSyncMetricsExtra: $lipSyncMetricsExtra, metricsExtra: ${lipSyncInputParams.metricsExtra}"
        )
        BLog.info(TAG, "onReGenerate request: $lipSyncInputParams")
        val originRecordInfo = data.originInfo
        val refVideoParam = DAVideoRefParam()
        refVideoParam.generateType = DAAIGCGenerateType.lipSync
        refVideoParam.originHistoryId = originRecordInfo?.recordId?.toLongOrNull()
        refVideoParam.itemId = lipSyncInputParams.refResourceId?.toLongOrNull()
        // The draft's ability is used as it is when present; the block below only runs for records
        // without one.
        var preAbility = data.draft?.lipSyncAbility()
        if (preAbility == null) {
            preAbility = DALipSyncAbility().apply {
                // The TTS text and tone fields are copied only when lipSyncType is exactly
                // "input"; any other type leaves them unset.
                if (lipSyncInputParams.lipSyncType == "input") {
                    ttsContent = lipSyncInputParams.ttsContent
                    audioEffectId = lipSyncInputParams.ttsToneEffectId
                    audioResourceId = lipSyncInputParams.ttsToneResourceId
                    audioToneId = lipSyncInputParams.ttsToneName
                }
                referenceType = lipSyncInputParams.referenceType
                // The mode is the enum value equal to toLipSyncMode(genMode); a null genMode, or a
                // result that matches no value, leaves mode null.
                mode = DALipSyncMode.values().find {
                    it == lipSyncInputParams.genMode?.let { mode -> toLipSyncMode(mode) }
                }
                // Entries whose converted mode matches no DALipSyncMode value are dropped by
                // mapNotNull; a null list stays null.
                supportedModes = lipSyncInputParams.supportModeList?.mapNotNull { mode ->
                    DALipSyncMode.values().find {
                        it == toLipSyncMode(mode)
                    }
                }?.toList()
                faceImage = lipSyncInputParams.faceImage?.toDaFace()
                videoRefParams = refVideoParam
                // Only a non-empty audioVid creates an audio resource, marked as produced.
                if (lipSyncInputParams.audioVid.isNotNullOrEmpty()) {
                    val audioResource = DAAudioResource()
                    audioResource.sourceFrom = DAResourceSourceFrom.produced
                    audioResource.vid = lipSyncInputParams.audioVid ?: ""
                    videoEffectAudio = audioResource
                }
            }
        }
        // The seed is replaced even on a draft ability, and the same string is passed to
        // LipSyncReq below.
        preAbility.seed = GenAIRequestUtil.randomSeed().toString()

        // Milliseconds become whole seconds by rounding to the nearest value, with halves rounded
        // up: 4400 ms gives 4 and 4500 ms gives 5.
        val amount = (lipSyncInputParams.durationMs / 1000f).roundToLong() * 1L
        val avatarMode = lipSyncInputParams.genMode
        val itemParams = data.buildTrackParams()
        // The image, video and audio are read from the draft's ability, not from preAbility, so
        // they are null when the record has no draft.
        val reqObj = LipSyncReq(
            itemParams,
            amount = amount,
            avatarMode = avatarMode,
            image = data.draft?.lipSyncAbility()?.image,
            video = data.draft?.lipSyncAbility()?.video,
            audio = data.draft?.lipSyncAbility()?.audio,
            seed = preAbility.seed,
            lipSyncInputParams = lipSyncInputParams,
            ref = LipSyncUtil.toLinesActRef(lipSyncInputParams)
        )
        val builder =
            ExeConfigBuilder()
        builder.preCheck {
            // For a record whose error code maps to LOOPY_CREATE_ERROR, the check shows that
            // error's tip as a toast, logs it, and returns "lip_sync_loopy_create_error"; every
            // other record returns null.
            return@preCheck if (LipSyncGenErrorCode.from(data.errorCode) == LipSyncGenErrorCode.LOOPY_CREATE_ERROR) {
                val errorTipRes = LipSyncGenErrorCode.LOOPY_CREATE_ERROR.errorTip
                DreaminaPopup.toast().show(errorTipRes)
                BLog.error(TAG, "loopy create error not allow re-generate")
                "lip_sync_loopy_create_error"
            } else {
                null
            }
        }
        // The request runs in the caller's hostScope with the builder above.
        AIFeatureProviderManager.execute(reqObj, hostScope, exeConfigBuilder = builder)
    }
}
