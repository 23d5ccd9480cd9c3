/*
 * Models a service reply with an error code, a message and typed data, and parses raw reply text
 * into it with Gson. For dynamic-error and receipt replies, the security service decrypts the
 * "data" field and it is parsed as a JSON object before Gson maps the whole reply. Close-trade
 * replies instead decrypt the "response" string field and map it directly to CloseTradeData.
 */
package com.bytedance.pipo.iap.common.ability.model.api.entity

import com.bytedance.pipo.payment.common.lib.support.CommonAbilitySupport
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import org.json.JSONException
import org.json.JSONObject

class BaseResponse<T>(
    @SerializedName("error_code") var errorCode: Int? = null,
    @SerializedName("message") var message: String? = null,
    @SerializedName("data") var data: T? = null,
) {

    fun isSuccess(): Boolean {
        // A null code counts as failure, like any non-zero code.
        return errorCode != null && errorCode == 0
    }

    /**
     * 错误码 139043 表示幂等请求
     */
    fun isIdempotentRequest(): Boolean {
        return errorCode != null && errorCode == 139043;
    }

    companion object {
        /**
         * Returns the "response" field, or an empty string when the text is not JSON or lacks that
         * field.
         */
        private fun getResponseString(rawResponse: String): String {
            return try {
                JSONObject(rawResponse)
            } catch (exception: JSONException) {
                JSONObject()
            }.optString("response")
        }

        private fun decryptData(rawResponse: String): String {
            val json = JSONObject(rawResponse)
            // A data value whose text is "null" is kept as it is and not decrypted.
            if (json.optString("data") != "null") {
                json.put(
                    "data",
                    JSONObject(CommonAbilitySupport.getInstance().getSecService().decrypt(json.optString("data"))),
                )
            }
            return json.toString()
        }

        /**
         * DynamicErrorsData
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseDynamicErrorsResponse(rawResponse: String): BaseResponse<DynamicErrorsData> {
            // The anonymous TypeToken keeps the generic argument, so Gson builds DynamicErrorsData
            // for data rather than a map.
            val itemType: Type = object : TypeToken<BaseResponse<DynamicErrorsData>>() {}.type
            val gson = Gson()
            return gson.fromJson(decryptData(rawResponse), itemType)
        }

        /**
         * ValidateReceiptData
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseValidateReceiptResponse(rawResponse: String): BaseResponse<ValidateReceiptData> {
            val itemType: Type = object : TypeToken<BaseResponse<ValidateReceiptData>>() {}.type
            val gson = Gson()
            return gson.fromJson(decryptData(rawResponse), itemType)
        }

        /**
         * CloseTradeData
         */
        @JvmStatic
        fun parseCloseTradeResponse(rawResponse: String): CloseTradeData {
            val itemType: Type = object : TypeToken<CloseTradeData>() {}.type
            val gson = Gson()
            val data = CommonAbilitySupport.getInstance().getSecService()
                    .decrypt(getResponseString(rawResponse)).let {
                        if (CommonAbilitySupport.getInstance().getSecService().isEnable()) {
                            // With security enabled, the decrypted text may be an escaped JSON
                            // string. For example, "{\"a\":1}" in quotes becomes {"a":1} once
                            // escaped newlines, backslashes and the outer quotes are removed.
                            it.replace("\\n", "").replace("\\", "").removeSurrounding("\"")
                        } else {
                            it
                        }
                    }
            return gson.fromJson(data, itemType)
        }

    }
}
