package com.bytedance.dreamina.dml

import com.bytedance.dreamina.agreement.DADraft
import com.bytedance.dreamina.streamprotocol.AigcData
import com.bytedance.dreamina.utils.log.BLog

object DraftHelper {
    /** The draft that the record's draft_content holds; an empty draft when it holds none or no JSON. */
    fun setDraftFromAigcData(data: AigcData?): DADraft {
        val content = data?.draftContent
        if (content.isNullOrEmpty()) {
            return DADraft()
        }
        return try {
            DADraft(content)
        } catch (e: Exception) {
            BLog.error("DraftHelper", "bad draft_content: ${e.message}")
            DADraft()
        }
    }
}
