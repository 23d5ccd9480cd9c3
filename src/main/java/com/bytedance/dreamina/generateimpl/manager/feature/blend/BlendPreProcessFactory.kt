/*
 * Runs before a blend draft is built. It returns either the request with every reference image
 * holding a server URI and metadata, or the unchanged request with a failed sub-flow result.
 * Uploads go through the pre-flow manager one at a time, in list order.
 */
package com.bytedance.dreamina.generateimpl.manager.feature.blend

import com.bytedance.dreamina.generateapi.model.aifeature.BlendGenReq
import com.bytedance.dreamina.generateimpl.entity.SubFlowResult
import com.bytedance.dreamina.generateimpl.entity.SubFlowState
import com.bytedance.dreamina.generateimpl.manager.feature.IPreProcessFactory
import com.bytedance.dreamina.generateimpl.manager.feature.PreProcessResult
import com.bytedance.dreamina.generateimpl.manager.feature.ext.withAIFeaturePrefix
import com.bytedance.dreamina.generateimpl.preflow.genPreFlowManager
import com.bytedance.dreamina.utils.log.BLog

/**
 * Uploads the reference images that have no image URI yet (local files) before a blend is
 * submitted; the first failed upload fails the pre-process.
 */
class BlendPreProcessFactory : IPreProcessFactory<BlendGenReq> {

    companion object {
        private val TAG = "BlendPreProcessFactory".withAIFeaturePrefix()
    }

    override suspend fun preProcess(req: BlendGenReq): PreProcessResult<BlendGenReq> {
        // A request without reference data passes through untouched, with a default SubFlowResult.
        val refData = req.multiImageRefData ?: return PreProcessResult(req, SubFlowResult())
        val list = refData.list.map { item ->
            val origin = item.originImage
            if (!origin.imageUri.isNullOrEmpty()) return@map item
            // A missing imageUrl is sent to the uploader as an empty string.
            val upload = genPreFlowManager().uploadImage(origin.imageUrl ?: "")
            val meta = upload.second?.imageMetaInfo
            if (!upload.first || meta == null) {
                BLog.error(TAG, "preProcess: upload ref image failed")
                // This return leaves preProcess itself, because map is inline. For references [A
                // with URI, B local, C local], a failed upload of B stops before C is tried and
                // returns the original request, not a partly updated one.
                return PreProcessResult(
                    req, SubFlowResult(
                        subflowState = SubFlowState.FAILED,
                        errType = "preflow_upload_image",
                        errCode = upload.second?.code.toString(),
                        dialogMsg = "upload ref image failed: ${upload.second?.errmsg}",
                        preflowHitCacheStatus = upload.second?.hitCacheStatus
                    )
                )
            }
            item.copy(
                originImage = origin.copy(
                    imageUri = meta.imageUri,
                    imageWidth = meta.imageWidth,
                    imageHeight = meta.imageHeight,
                    imageFormat = meta.imageFormat
                )
            )
        }
        // Built with copy, so the caller's request is not changed; the new list keeps the order of
        // the old one.
        return PreProcessResult(req.copy(multiImageRefData = refData.copy(list = list)), SubFlowResult())
    }
}
