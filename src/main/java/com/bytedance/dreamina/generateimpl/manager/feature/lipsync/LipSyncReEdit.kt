/*
 * Reopens a finished lip-sync video record for editing by rebuilding the setup of the lines-act
 * editor and then starting that screen. LipSyncReEdit first takes the top activity. Inside a
 * coroutine launched through the main input view model, it picks one of two sources: the stored
 * AIGC data found by record id, or, when none is stored, the lip-sync input params saved on the
 * record itself. Both paths yield LinesActInitParams with a fresh request key. A null result
 * becomes an exception, so onFailure logs it and no activity starts; success starts
 * LinesActActivity with the record's track params.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.lipsync

import androidx.fragment.app.FragmentActivity
import com.bytedance.dreamina.agreement.DALipSyncReferenceType
import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import com.bytedance.dreamina.database.helper.AigcDataProxy
import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.generateimpl.linesact.LinesActActivity
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActEffect
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActInitParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActRef
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActReportParams
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActSource
import com.bytedance.dreamina.generateimpl.linesact.model.LinesActTone
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectItem
import com.bytedance.dreamina.generateimpl.linesact.model.LipSyncDetectRes
import com.bytedance.dreamina.generateimpl.manager.feature.buildTrackParams
import com.bytedance.dreamina.generateimpl.manager.feature.reedit.IAIFeatureReEdit
import com.bytedance.dreamina.generateimpl.promptinput.MainInputViewModel
import com.bytedance.dreamina.generateimpl.record.model.video.VideoGenRecordData
import com.bytedance.dreamina.generateimpl.util.GenAIRequestUtil
import com.bytedance.dreamina.generateimpl.util.addGeneratePrefix
import com.bytedance.dreamina.repository.custom.DreaminaImageInfo
import com.bytedance.dreamina.repository.ext.findEffectItem
import com.bytedance.dreamina.ui.utils.AppActivityRecorder
import com.bytedance.dreamina.utils.ext.nonBlankOrNull
import com.bytedance.dreamina.utils.log.BLog
import kotlinx.coroutines.launch

class LipSyncReEdit : IAIFeatureReEdit<VideoGenRecordData> {
    /**
     * Log tag with the generate prefix added, used only by the failure log at the end of onReEdit.
     */
    val tag = "LipSyncReEdit".addGeneratePrefix()

    override fun onReEdit(
        mainInputViewModel: MainInputViewModel,
        record: VideoGenRecordData
    ) {
        // LinesActActivity.start needs a FragmentActivity, so any other top activity, or none,
        // makes re-edit silently do nothing, with no log.
        val activity = AppActivityRecorder.getTopActivity()

        if (activity is FragmentActivity) {
            mainInputViewModel.launch {
                // runCatching turns any exception thrown while looking up data or building params,
                // including the deliberate one at the end, into the failure branch instead of
                // crashing the coroutine.
                kotlin.runCatching {
                    // 原数据
                    val proxy = AigcDataProxy.findProxy(record.recordId)
                    // Whether this value is null decides which branch builds the init params
                    // below.
                    val proxyValue = proxy?.value

                    // The effect item is looked up only when the video item id is non-blank and
                    // proxy data exists; otherwise it stays null and is passed on as such.
                    val item = record.videoItem?.id?.nonBlankOrNull()?.let { itemId ->
                        proxyValue?.findEffectItem(itemId)
                    }

                    // proxy 中无数据时从 lipSyncParam 构建，否则从 proxy 中构建 LinesActInitParams
                    val initParams = if(proxyValue == null) {
                        // 参数，即输入参数
                        val param = record.inputParams.lipSyncInputParams
                        // A record with neither proxy data nor lip-sync input params yields null
                        // here, which ends in the logged failure.
                        if (param != null) {
                            // The reference depends on the reference type; any other type leaves
                            // it null, but the init params are still built.
                            val oldLipSyncRef: LinesActRef? = when (param.referenceType) {
                                DALipSyncReferenceType.image -> {
                                    val remoteImage = param.image
                                    // Missing image fields fall back to defaults, so a null image
                                    // gives format "jpg", mime "image/jpg", zero width and height,
                                    // and empty url and key; history and item ids are always empty
                                    // here.
                                    LinesActRef.RemoteImage(
                                        imageMimeType = "image/${remoteImage?.format ?: "jpg"}",
                                        imageFormat = remoteImage?.format ?: "jpg",
                                        imageWidth = remoteImage?.width ?: 0,
                                        imageHeight = remoteImage?.height ?: 0,
                                        srcUrl = remoteImage?.imageUrl ?: "",
                                        historyId = "",
                                        itemId = "",
                                        tosKey = remoteImage?.imageUri ?: "",
                                        detectRes = LipSyncDetectRes(
                                            detectItemList = listOf(
                                                LipSyncDetectItem(
                                                    faceImage = param.faceImage
                                                )
                                            ),
                                            supportModeList = param.supportModeList ?: emptyList(),
                                            rawImage = VideoFrameItem(remoteImage ?: DreaminaImageInfo()),
                                        )
                                    )
                                }
                                // Both video types share one mapping: format and size come from
                                // param.image, while url, duration, vid and cover come from
                                // param.video, and the duration is widened to Long with 0 when
                                // absent.
                                DALipSyncReferenceType.video,
                                DALipSyncReferenceType.aiVideo -> {
                                    LinesActRef.RemoteVideo(
                                        videoMimeType = "video/${param.image?.format}",
                                        videoFormat = param.image?.format ?: "",
                                        videoWidth = param.image?.width ?: 0,
                                        videoHeight = param.image?.height ?: 0,
                                        srcUrl = param.video?.videoUrl ?: "",
                                        duration = param.video?.duration?.toLong() ?: 0,
                                        historyId = "",
                                        itemId = "",
                                        vid = param.video?.vid ?: "",
                                        coverUrl = param.video?.coverUrl ?: "",
                                    )
                                }
                                else -> null
                            }
                            val lipSyncEffect: LinesActEffect? = when (param.referenceType) {
                                DALipSyncReferenceType.image -> {
                                    // Image references map genMode as follows: 0 and 1 give
                                    // Standard, 2 gives HighQuality and 3 gives Fast; for example,
                                    // genMode 4 or null leaves the effect null.
                                    when (param.genMode) {
                                        0, 1 -> LinesActEffect.Standard
                                        2 -> LinesActEffect.HighQuality
                                        3 -> LinesActEffect.Fast
                                        else -> null
                                    }
                                }

                                // Video references always get Standard, whatever genMode holds.
                                DALipSyncReferenceType.video,
                                DALipSyncReferenceType.aiVideo -> LinesActEffect.Standard
                                else -> null
                            }

                            val lipSyncToneResourceId = param.ttsToneResourceId

                            // 有音色时优先使用文本，否则回退到音频
                            val lipSyncSource: LinesActSource? = (if (lipSyncToneResourceId?.nonBlankOrNull() != null) {
                                param.ttsContent?.nonBlankOrNull()?.let {
                                    LinesActSource.Text(it)
                                }
                            } else {
                                null
                            }) ?: if (param.audio != null){
                                // Missing audio fields become an empty vid and url and a zero
                                // duration; the source is always tagged as produced.
                                LinesActSource.Audio.Temp(param.audio?.vid ?: "",
                                    param.audio?.url ?: "",
                                    param.audio?.durationMs ?: 0,
                                    DAResourceSourceFrom.produced.value)
                            } else {
                                null
                            }
                            // A tone exists only for a non-blank resource id; its name and effect
                            // id are passed through as stored, even if null.
                            val lipSyncTone = lipSyncToneResourceId?.nonBlankOrNull()?.let {
                                LinesActTone(it,
                                    true,
                                    param.ttsToneName,
                                    lokiEffectId = param.ttsToneEffectId)
                            }
                            // Re-edit params start with isFirst false and enterUpload true, get a
                            // new request key on every call, and tie back to this record through
                            // recordId and the video item id.
                            LinesActInitParams(
                                isFirst = false,
                                enterUpload = true,
                                ref = oldLipSyncRef,
                                effect = lipSyncEffect,
                                source = lipSyncSource,
                                tone = lipSyncTone,
                                supportModeList = param.supportModeList ?: emptyList(),
                                requestId = GenAIRequestUtil.newRequestKey(),
                                reportParams = LinesActReportParams(
                                    fromPage = "home",
                                    enterFrom = "generate_result",
                                    reportData = record.reportData,
                                    templateInfo = record.makeSameInfo,
                                ),
                                historyId = record.recordId,
                                itemId = record.videoItem?.id,
                            )
                        } else {
                            null
                        }
                    } else {
                        // Unlike the input-param branch, these report params carry no template
                        // info.
                        val reportParams = LinesActReportParams(
                            fromPage = "home",
                            enterFrom = "generate_result",
                            reportData = record.reportData,
                        )
                        // buildInitParams may return null, which skips the copy. The copy swaps in
                        // a new request key so the re-edit does not reuse the stored one. The item
                        // id comes from originInfo, or is empty.
                        LinesActInitParams.buildInitParams(
                            aigcData = proxyValue,
                            item = item,
                            isVideoClipMode = false,
                            reportParams = reportParams,
                            itemId = record.originInfo?.itemId ?: "",
                        )?.copy(requestId = GenAIRequestUtil.newRequestKey())
                    }
                    // Throwing here routes a missing result into onFailure, so the success branch
                    // only ever receives non-null params.
                    initParams ?: throw IllegalArgumentException("Required value was null.")
                }.onSuccess {
                    // Runs on the coroutine after building finishes, using the activity captured
                    // before launch, which may no longer be on top by then.
                    LinesActActivity.start(
                        activity, it, record.buildTrackParams()
                    )
                }.onFailure {
                    // Only the message is logged; the user gets no feedback and the editor does
                    // not open.
                    BLog.error(tag, "startActivity LinesActActivity fail, it.message: ${it.message}")
                }
            }
        }
    }
}
