package com.bytedance.dreamina.generateimpl.linesact.model

import com.bytedance.dreamina.dml.DMLAigcData
import com.bytedance.dreamina.generateimpl.manager.feature.lipsync.LipSyncUtil
import com.bytedance.dreamina.generateimpl.manager.feature.toLipSyncInputParam
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.streamprotocol.EffectItem
import java.io.Serializable

/**
 * What the lines act page opens with: the reference, effect, source and tone to start from.
 */
data class LinesActInitParams(
    val isFirst: Boolean = true,
    val enterUpload: Boolean = false,
    val ref: LinesActRef? = null,
    val effect: LinesActEffect? = null,
    val source: LinesActSource? = null,
    val tone: LinesActTone? = null,
    val supportModeList: List<Int> = emptyList(),
    val requestId: String = "",
    val reportParams: LinesActReportParams? = null,
    val historyId: String? = null,
    val itemId: String? = null,
) : Serializable {
    companion object {
        /**
         * The params that open a lip-sync record again from its server data: the reference, mode,
         * text and tone that its draft holds, for the item [itemId]; a video clip opens without the
         * upload step. Null when the draft holds no lip-sync input.
         */
        fun buildInitParams(
            aigcData: AigcData,
            item: EffectItem?,
            isVideoClipMode: Boolean,
            reportParams: LinesActReportParams?,
            itemId: String,
        ): LinesActInitParams? {
            val param = DMLAigcData.fromAigcData(aigcData).wrapper?.getDALipSyncInputParams()?.toLipSyncInputParam() ?: return null
            val toneId = param.ttsToneResourceId?.takeIf { it.isNotBlank() }
            return LinesActInitParams(
                isFirst = false,
                enterUpload = !isVideoClipMode,
                ref = LipSyncUtil.toLinesActRef(param),
                effect = toLinesActEffect(param.referenceType, param.genMode?.let { toLipSyncMode(it) }),
                source = param.ttsContent?.takeIf { toneId != null && it.isNotBlank() }?.let { LinesActSource.Text(it) },
                tone = toneId?.let { LinesActTone(it, true, param.ttsToneName, lokiEffectId = param.ttsToneEffectId) },
                supportModeList = param.supportModeList ?: emptyList(),
                reportParams = reportParams,
                historyId = aigcData.historyRecordId,
                itemId = itemId,
            )
        }
    }
}
