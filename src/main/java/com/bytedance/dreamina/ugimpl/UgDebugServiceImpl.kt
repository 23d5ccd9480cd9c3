package com.bytedance.dreamina.ugimpl

import com.bytedance.dreamina.ugapi.spi.UgDebugService
import com.bytedance.dreamina.utils.ext.toJson
import com.bytedance.dreamina.utils.log.BLog
import org.json.JSONObject

/** Writes each share request and its answer to the log. */
class UgDebugServiceImpl : UgDebugService {
    override fun logRequest(url: String, reqBody: JSONObject, responseBytes: Any?) {
        BLog.info("[UG]UgDebugService", "$url req=$reqBody resp=${responseBytes.toJson()}")
    }
}
