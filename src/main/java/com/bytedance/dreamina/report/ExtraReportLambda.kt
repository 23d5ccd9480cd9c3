/*
 * Serializes a Reportable to JSON with Gson, then copies every key of extra into the result, so
 * extra values replace serialized fields with the same name.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.bytedance.dreamina.utils.ext.gson
import org.json.JSONObject

class ExtraReportLambda : (Reportable) -> JSONObject {
    /**
     * Must be assigned before invoke runs, or reading it throws.
     */
    lateinit var extra: JSONObject

    override fun invoke(pReportable: Reportable): JSONObject {
        val jsonString = gson.toJson(pReportable)
        val jsonObject = JSONObject(jsonString)

        for (key in extra.keys()) {
            jsonObject.put(key, extra.opt(key))
        }

        return jsonObject
    }
}
