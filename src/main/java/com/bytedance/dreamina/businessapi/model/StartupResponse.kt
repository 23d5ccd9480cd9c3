/*
 * Gson-mapped startup reply whose payload nests data, then libraConfig, then abConfig, then
 * multiPromoteLibraConfig, and any level may be null. Methods walk this chain with safe calls, so
 * a missing level gives null or false instead of an error. isCanBuyTrailProduct combines the
 * prepaid and intro checks, and the reporting methods derive a trial label and day count from it.
 */
package com.bytedance.dreamina.businessapi.model

import com.google.gson.annotations.SerializedName

/**
 * 启动接口响应数据结构
 */
data class StartupResponse(
    @SerializedName("ret") val ret: String? = null,
    @SerializedName("errmsg") val errMsg: String? = null,
    @SerializedName("systime") val sysTime: String? = null,
    @SerializedName("response") val response: String? = null,
    @SerializedName("sign") val sign: String? = null,

    @SerializedName("data") val data: StartupData? = null
) {
    /**
     * 判断接口是否响应成功
     */
    fun isSuccess(): Boolean = ret == "0"

    /**
     * 获取预付信息配置
     */
    fun getPayUpFrontInfo(): PayUpFrontInfo? {
        return data?.libraConfig
            ?.abConfig
            ?.multiPromoteLibraConfig
            ?.payUpFrontInfo
    }

    /**
     * The order matters. Both offers with a valid prepaid part give "multi_discount". A prepaid
     * part alone, even an invalid one, gives "free_trial". Intro only gives
     * "first_month_discount".
     */
    fun getReportUserTrialType(): String {
        if (isCanBuyTrailProduct()) {
            return "multi_discount"
        }
        return when {
            isCanBuyPayUpFront(
                data?.libraConfig?.abConfig?.multiPromoteLibraConfig
            ) -> "free_trial"
            data?.libraConfig?.abConfig?.multiPromoteLibraConfig?.introInfo != null -> "first_month_discount"
            else -> "none"
        }
    }

    /**
     * Returns the prepaid trialCycle only for the combined offer and 0 otherwise, so a trialCycle
     * of 7 gives 7.
     */
    fun getReportUserTrialDays() =
        if (isCanBuyTrailProduct()) { getPayUpFrontInfo()?.trialCycle ?: 0 } else { 0 }

    fun isCanBuyTrailProduct(): Boolean {
        val multiPromoteLibraConfig =
            data?.libraConfig?.abConfig?.multiPromoteLibraConfig
        return isCanBuyPayUpFront(multiPromoteLibraConfig)
                && isCanBuyIntro(multiPromoteLibraConfig)
                && multiPromoteLibraConfig?.payUpFrontInfo?.isValid() == true
    }

    private fun isCanBuyIntro(config: MultiPromoteLibraConfig?): Boolean {
        return config?.introInfo != null
    }

    private fun isCanBuyPayUpFront(config: MultiPromoteLibraConfig?): Boolean {
        return config?.payUpFrontInfo != null
    }

    companion object
}
