/*
 * Builds the form parameters of a request from optional merchant, time and sign fields plus
 * biz_content. The SDK version and device id are added to biz_content, which is encrypted only
 * when no sign is set.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity

import com.bytedance.pipo.payment.common.lib.support.CommonAbilitySupport
import org.json.JSONObject

abstract class BaseRequest(
    var merchantId: String? = null,
    var requestTime: String? = null,
    var sign: String? = null
) {
    abstract val bizContent: String

    fun toParams(): Map<String, String> {
        val params: HashMap<String, String> = HashMap()
        merchantId?.let { params["merchant_id"] = it }
        requestTime?.let { params["request_time"] = it }
        sign?.let { params["sign"] = it }

        var bizContentStr = bizContent
        // If bizContent is not a JSON object, it is sent unchanged and without the added fields.
        try {
            val originJson = JSONObject(bizContentStr).apply {
                put("pipo_sdk_version", "2.5.8")
                put("device_id", CommonAbilitySupport.getInstance().getDeviceService().getDeviceInfo().deviceId)
            }
            bizContentStr = originJson.toString()
        } catch (_: Exception) {
        }
        // A null or empty sign selects the encrypted form; otherwise the plain JSON is sent.
        if (sign.isNullOrEmpty()) {
            val encryptBizContent = CommonAbilitySupport.getInstance().getSecService().encrypt(bizContentStr)
            params["biz_content"] = encryptBizContent
            // 加密成功后值不一样
            params["is_encrypt"] = if (encryptBizContent != bizContentStr) "1" else "0"
        } else {
            params["biz_content"] = bizContentStr
        }
        return params
    }
}
