/*
 * Holds one immutable snapshot of the video-action screen state as a data class that implements
 * MviUiState. Every field has a default, so a new state is built with copy, changing only some
 * fields and keeping the rest.
 */
package com.bytedance.dreamina.generateimpl.videoaction.viewmodel

import com.bytedance.dreamina.generateapi.model.GenerateReportData
import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateimpl.record.model.image.OriginRecordInfo
import com.bytedance.dreamina.generateimpl.videoaction.bean.GenerateBtnData
import com.bytedance.dreamina.generateimpl.videoaction.bean.RefImageDetectResult
import com.bytedance.dreamina.generateimpl.videoaction.entity.VideoTemplateEntity
import com.bytedance.dreamina.protocol.api.GetVideoCommonConfigData
import com.bytedance.dreamina.protocol.api.VideoModelConfig
import com.bytedance.dreamina.utils.mvi.MviUiState
import java.util.ArrayList

/**
 * Calling VideoActionState() with no arguments gives a starting state. Both loadState and
 * videoModelLoadState are Init, isVideoTemplateDetectFinished is true, and both flags are false.
 * Every nullable property is null, and the three bean fields use their own no-argument
 * constructors.
 */
data class VideoActionState(
    val refImageDetectResult: RefImageDetectResult = RefImageDetectResult(),
    val refImageIsReplaceStatus: Boolean = false,
    val refVideoTemplate: VideoTemplateEntity? = null,
    val initVideoTemplate: VideoTemplateEntity? = null,
    val initTemplateInValid: Boolean = false,
    val loadState: VideoActionLoadState = VideoActionLoadState.Init,
    val videoTemplateData: VideoTemplateData = VideoTemplateData(),
    val generateBtnData: GenerateBtnData = GenerateBtnData(),
    val isVideoTemplateDetectFinished: Boolean = true,
    val reportData: GenerateReportData? = null,
    val templateInfo: MakeSameTemplateInfo? = null,
    val originRecordInfo: OriginRecordInfo? = null,
    val videoCommonConfigData: GetVideoCommonConfigData? = null,
    val videoModelLoadState: VideoActionLoadState = VideoActionLoadState.Init,
    val refVideoModel: VideoModelConfig? = null,
    val initModelSelected: String? = null,
    val initModelReqKeySupportList: ArrayList<String>? = null,
) : MviUiState {
}
