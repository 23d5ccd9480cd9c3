/*
 * Supplies video-workflow values to the base draft consumer. Workflow is on only when the wrapper
 * has camera history, and the name comes from the camera tools item. Extra info is null.
 */
package com.bytedance.dreamina.dml

import byted.tsn.foundation.TSNNumberConverter
import byted.tsn.foundation.getAt

class VideoWorkFlowDraftConsumer protected constructor() :
    DMLBaseGenVideoDraftConsumer(null) {

    override fun isWorkflowEnabled(dmlAigcData: DMLAigcData): Boolean {
        return dmlAigcData.wrapper.hasCameraHistory()
    }

    override fun getItemName(data: DMLAigcData?): String? {
        return data?.wrapper?.videoCameraToolsItem?.name
    }

    override fun getImageAspectRatio(data: DMLAigcData?): Double? {
        val workflowAbility = data?.wrapper?.workflowAbility
        workflowAbility?.imageList?.let {
            val first = it.getAt(0)
            // Both sides must be positive, which also rules out a zero divisor. For example, width
            // 1920 over height 1080 gives about 1.78, while a missing first image returns null.
            if (first != null && (first.height ?: 0) > 0 && (first.width ?: 0) > 0) {
                return TSNNumberConverter.toDouble(first.width) / TSNNumberConverter.toDouble(first.height)
            }
        }
        return null
    }

    override fun getExtraInfo(): String? {
        return null
    }
}
