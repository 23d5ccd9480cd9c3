/*
 * Holds the fields of a send-code report as Gson-keyed mutable properties, and builds equals,
 * hashCode and toString from all nine of them. Values are assigned after construction. The five
 * lateinit strings must all be set before equality, hashing or printing, because each of those
 * methods reads them and Kotlin throws UninitializedPropertyAccessException on an unset lateinit.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected and passes null to Reportable, where the constructor-argument
 * reporters in this package pass a fixed string.
 */
class UcSendCodeReporter protected constructor() : Reportable(null) {
    @SerializedName("error_code")
    public var errorCode: Long? = null
    @SerializedName("fail_info")
    public var failInfo: String? = null
    @SerializedName("is_resend")
    public var isResend: Int = 0
    @SerializedName("params_for_special")
    public lateinit var paramsForSpecial: String
    @SerializedName("process_type")
    public lateinit var processType: String
    @SerializedName("status")
    public lateinit var status: String
    @SerializedName("uc_enter_from")
    public lateinit var ucEnterFrom: String
    @SerializedName("uc_enter_method")
    public lateinit var ucEnterMethod: String
    @SerializedName("user_subscribe_type")
    public var userSubscribeType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UcSendCodeReporter) return false
        if (errorCode != other.errorCode) return false
        if (failInfo != other.failInfo) return false
        if (isResend != other.isResend) return false
        if (paramsForSpecial != other.paramsForSpecial) return false
        if (processType != other.processType) return false
        if (status != other.status) return false
        if (ucEnterFrom != other.ucEnterFrom) return false
        if (ucEnterMethod != other.ucEnterMethod) return false
        if (userSubscribeType != other.userSubscribeType) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null counts as 0. isResend
     * is added as its raw value, so with errorCode and failInfo null and isResend = 1 the running
     * result is 1 before the lateinit strings are mixed in.
     */
    override fun hashCode(): Int {
        var result = errorCode?.hashCode() ?: 0
        result = result * 31 + (failInfo?.hashCode() ?: 0)
        result = result * 31 + isResend
        result = result * 31 + paramsForSpecial.hashCode()
        result = result * 31 + processType.hashCode()
        result = result * 31 + status.hashCode()
        result = result * 31 + ucEnterFrom.hashCode()
        result = result * 31 + ucEnterMethod.hashCode()
        result = result * 31 + (userSubscribeType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UcSendCodeReporter(errorCode=$errorCode, failInfo=$failInfo, isResend=$isResend, paramsForSpecial=$paramsForSpecial, processType=$processType, status=$status, ucEnterFrom=$ucEnterFrom, ucEnterMethod=$ucEnterMethod, userSubscribeType=$userSubscribeType)"
    }

    /**
     * Marker annotations named after fields; none takes parameters and each companion object is
     * empty.
     */
    annotation class IsResend {
        companion object
    }

    annotation class ParamsForSpecial {
        companion object
    }

    annotation class ProcessType {
        companion object
    }

    annotation class Status {
        companion object
    }

    annotation class UcEnterFrom {
        companion object
    }

    annotation class UcEnterMethod {
        companion object
    }

    annotation class UserSubscribeType {
        companion object
    }
}
