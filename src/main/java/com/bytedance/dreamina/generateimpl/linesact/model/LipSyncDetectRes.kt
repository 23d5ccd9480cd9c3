/*
 * Gathers the detection items for one raw frame and answers per-mode questions. It maps a mode
 * code back to a submit id through submitIdMap, then finds the item whose task has that submit id.
 * doCopy rebuilds the supported-mode list from a given map and sets the error fields.
 * containsMode, getCoverPath and getLipSyncDetectItem read the stored map and item list.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import com.bytedance.dreamina.generateimpl.imageref.VideoFrameItem
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R
import java.io.Serializable

data class LipSyncDetectRes(
    val detectItemList: List<LipSyncDetectItem>? = null,
    val supportModeList: List<Int> = ArrayList(),
    // 单个检测任务信息，submitId -> modeCode, modeCode: 0 ~ 3
    val submitIdMap: Map<String, Int>? = null,
    val rawImage: VideoFrameItem,
    // 检测错误码
    val errorCode: Int = 0,
    val errorMsg: String? = null
) : Serializable {
    /**
     * An empty supported list sets error code 10002 and the no-character toast text; otherwise the
     * code is 0 and the message is null. The given map is used only to compute the modes and is
     * not stored, so submitIdMap keeps its previous value.
     */
    fun doCopy(submitIdMap: Map<String, Int>): LipSyncDetectRes {
        val supportMode = collectSupportModes(submitIdMap)
        val code = if (supportMode.isEmpty()) {
            10002
        } else {
            0
        }
        return copy(
            supportModeList = supportMode,
            errorCode = code,
            errorMsg = if (supportMode.isEmpty()) {
                getString(R.string.app_toast_no_character_detected)
            } else null
        )
    }

    /**
     * Only items with task status 20 and a ready avatar whose submit id is in the map count. For
     * example, ready items mapped to 1 and 2 give [1, 0, 2, 3]. Duplicates are kept, so two items
     * both mapped to 1 add 1 and 0 twice.
     */
    fun collectSupportModes(submitIdMap: Map<String, Int>): List<Int> {
        val supportMode = ArrayList<Int>()
        detectItemList?.forEach {
            val task = it.task ?: return@forEach
            val info = task.imageCreateAvatarInfo
            if (task.status == 20 && info?.isAvatarReady() == true) {
                val modeCode = submitIdMap[task.submitId] ?: return@forEach
                supportMode.add(modeCode)
                // mode 1 also enables mode 0, mode 2 also enables mode 3
                if (modeCode == 1) {
                    supportMode.add(0)
                } else if (modeCode == 2) {
                    supportMode.add(3)
                }
            }
        }
        return supportMode
    }

    fun containsMode(mode: Int?): Boolean {
        var submitId: String? = null
        if (mode != null) {
            // If several ids share the mode, the last one in map iteration order wins. A null mode
            // or a null map leaves submitId null, so only a task with a null submitId could match.
            submitIdMap?.forEach { (id, modeCode) ->
                if (modeCode == mode) {
                    submitId = id
                }
            }
        }

        detectItemList?.forEach { res ->
            val task = res.task ?: return@forEach
            // Readiness here uses isTaskAvatarReady, a wider check than the status-20 rule in
            // collectSupportModes.
            if (!task.isTaskAvatarReady()) return@forEach
            if (task.submitId == submitId) return true
        }
        return false
    }

    fun getCoverPath(mode: Int?): String {
        var retSubmitId: String? = null
        if (mode != null) {
            submitIdMap?.forEach { (id, modeCode) ->
                if (modeCode == mode) {
                    retSubmitId = id
                }
            }
        }
        // Falls back to the raw frame's display URL when no item matches the mode or the matching
        // item has no crop path.
        detectItemList?.find { it.task?.submitId == retSubmitId }?.cropImagePath?.let { return it }
        return rawImage.displayImageUrl
    }

    fun getLipSyncDetectItem(mode: Int?): LipSyncDetectItem? {
        var retSubmitId: String? = null
        if (mode != null) {
            submitIdMap?.forEach { (id, modeCode) ->
                if (modeCode == mode) {
                    retSubmitId = id
                }
            }
        }
        // Unlike containsMode, this skips the readiness check and returns the first item with the
        // matching submit id, or null.
        return detectItemList?.find { it.task?.submitId == retSubmitId }
    }
}
