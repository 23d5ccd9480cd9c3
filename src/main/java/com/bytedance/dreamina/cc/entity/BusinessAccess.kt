/*
 * Decodes per-channel business access with kotlinx.serialization: each of three JSON keys yields
 * an entity holding an enable flag, signing state and first publish time; an absent key decodes as
 * disabled with null signing fields.
 */
package com.bytedance.dreamina.cc.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 业务通道
 */
@Serializable
data class BusinessAccess(
    @SerialName("business_template_publish")
    val businessTemplatePublish: BusinessAccessEntity = BusinessAccessEntity(),
    @SerialName("ad_template_publish_3006_29")
    val enableAdTemplatePublish: BusinessAccessEntity = BusinessAccessEntity(),
    @SerialName("cc4b_beta")
    val cc4b_beta: BusinessAccessEntity = BusinessAccessEntity()
) {
    /**
     * 业务通道
     */
    @Serializable
    data class BusinessAccessEntity(
        @SerialName("is_enable")
        val isEnable: Boolean = false,
        @SerialName("is_sign")
        val isSign: Boolean? = null,
        @SerialName("sign_code")
        var signCode: Int? = null, // 签约状态 0:未签约 1:签约中 2:已签约
        @SerialName("first_publish_time")
        val firstPublishTime: Long? = null,
        )

    /**
     * 签约状态
     */
    enum class SignState(val code: Int) {
        /**
         * Codes mirror sign_code, so signCode 2 means SIGNED.
         */
        UN_SIGN(0),// 未签约
        SIGNING(1),    // 签约中
        SIGNED(2);      // 已签约
    }

    companion object {
        /**
         * Same as a freshly built BusinessAccess(): every channel has isEnable false.
         */
        val DEFAULT = BusinessAccess()
    }
}
