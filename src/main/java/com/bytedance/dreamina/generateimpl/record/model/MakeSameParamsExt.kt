package com.bytedance.dreamina.generateimpl.record.model

import com.bytedance.dreamina.generateapi.model.MakeSameTemplateInfo
import com.bytedance.dreamina.generateapi.model.aifeature.GenMakeSameParams
import org.json.JSONObject

/**
 * Marks a generation as made from this template (which may be unknown). The edit info that came
 * with it travels on the input panel's own params, not here.
 */
fun MakeSameTemplateInfo?.toGenMakeSameParams(jyEditInfo: JSONObject?): GenMakeSameParams =
    GenMakeSameParams(templateInfo = this)
