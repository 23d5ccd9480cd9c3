/*
 * Holds seventeen String, Float and Long properties as a mutable record that Gson maps to the keys
 * in their @SerializedName annotations. It mixes nullable Float fields with non-null Float and
 * Long fields that start at zero, and the two kinds are handled differently below. equals compares
 * non-null floats with compareTo and hashCode hashes them directly, while nullable floats are
 * compared boxed and hash to 0 when null. equals and hashCode cover all seventeen properties in
 * one alphabetical order, which keeps equal objects hashing alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class ServerAlgoResReporter protected constructor() : Reportable(null) {
    @SerializedName("call_info")
    public var callInfo: String? = null

    /**
     * Non-null and starting at 0.0f, so an unset value cannot be told apart from a reported zero,
     * unlike the nullable float fields below.
     */
    @SerializedName("call_qps")
    public var callQps: Float = 0.0f

    @SerializedName("call_succ_qps")
    public var callSuccQps: Float? = null

    @SerializedName("call_err_qps")
    public var callErrQps: Float? = null

    @SerializedName("call_latency_p99")
    public var callLatencyP99: Float? = null

    @SerializedName("call_latency_p90")
    public var callLatencyP90: Float? = null

    @SerializedName("call_limit_err_qps")
    public var callLimitErrQps: Float? = null

    @SerializedName("call_limit_err_qps2")
    public var callLimitErrQps2: Float? = null

    @SerializedName("call_check_err_qps")
    public var callCheckErrQps: Float? = null

    @SerializedName("bernard_type")
    public var bernardType: String? = null

    @SerializedName("bernard")
    public var bernard: String? = null

    @SerializedName("bernard_gpu_load")
    public var bernardGpuLoad: Float = 0.0f

    /**
     * Compared with != and hashed with Long.hashCode, which folds the high and low 32 bits
     * together.
     */
    @SerializedName("bernard_gpu_num")
    public var bernardGpuNum: Long = 0L

    @SerializedName("algo_app_key")
    public var algoAppKey: String? = null

    @SerializedName("algo_model_key")
    public var algoModelKey: String? = null

    @SerializedName("call_limit")
    public var callLimit: Float = 0.0f

    @SerializedName("event_type")
    public var eventType: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerAlgoResReporter) return false
        if (algoAppKey != other.algoAppKey) return false
        if (algoModelKey != other.algoModelKey) return false
        if (bernard != other.bernard) return false
        // compareTo on non-null floats uses a total order, so NaN equals NaN and 0.0f differs from
        // -0.0f, which matches Float.hashCode below.
        if (bernardGpuLoad.compareTo(other.bernardGpuLoad) != 0) return false
        if (bernardGpuNum != other.bernardGpuNum) return false
        if (bernardType != other.bernardType) return false
        // Boxed floats are compared with equals(), not IEEE 754 semantics
        if (callCheckErrQps as Any? != other.callCheckErrQps) return false
        // A null on one side and a value on the other are unequal; two nulls are equal.
        if (callErrQps as Any? != other.callErrQps) return false
        if (callInfo != other.callInfo) return false
        if (callLatencyP90 as Any? != other.callLatencyP90) return false
        if (callLatencyP99 as Any? != other.callLatencyP99) return false
        if (callLimit.compareTo(other.callLimit) != 0) return false
        if (callLimitErrQps as Any? != other.callLimitErrQps) return false
        if (callLimitErrQps2 as Any? != other.callLimitErrQps2) return false
        if (callQps.compareTo(other.callQps) != 0) return false
        if (callSuccQps as Any? != other.callSuccQps) return false
        if (eventType != other.eventType) return false
        return true
    }

    /**
     * A null String property or nullable Float falls back to 0.
     */
    override fun hashCode(): Int {
        // Uses the same order as equals with multiplier 31; with every property at its default,
        // each String and nullable term adds 0 and the zero floats and Long hash to 0, so the
        // result is 0.
        var result = algoAppKey?.hashCode() ?: 0
        result = result * 31 + (algoModelKey?.hashCode() ?: 0)
        result = result * 31 + (bernard?.hashCode() ?: 0)
        // Float.hashCode works from the float's bit pattern, so -0.0f and 0.0f hash differently,
        // in line with compareTo in equals.
        result = result * 31 + bernardGpuLoad.hashCode()
        result = result * 31 + bernardGpuNum.hashCode()
        result = result * 31 + (bernardType?.hashCode() ?: 0)
        result = result * 31 + (callCheckErrQps?.hashCode() ?: 0)
        result = result * 31 + (callErrQps?.hashCode() ?: 0)
        result = result * 31 + (callInfo?.hashCode() ?: 0)
        result = result * 31 + (callLatencyP90?.hashCode() ?: 0)
        result = result * 31 + (callLatencyP99?.hashCode() ?: 0)
        result = result * 31 + callLimit.hashCode()
        result = result * 31 + (callLimitErrQps?.hashCode() ?: 0)
        result = result * 31 + (callLimitErrQps2?.hashCode() ?: 0)
        result = result * 31 + callQps.hashCode()
        result = result * 31 + (callSuccQps?.hashCode() ?: 0)
        result = result * 31 + (eventType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Floats print in Kotlin's default format, e.g. 0.0 for an unset non-null field; nullable
        // ones print null.
        return "ServerAlgoResReporter(algoAppKey=$algoAppKey, algoModelKey=$algoModelKey, bernard=$bernard, " +
            "bernardGpuLoad=$bernardGpuLoad, bernardGpuNum=$bernardGpuNum, bernardType=$bernardType, " +
            "callCheckErrQps=$callCheckErrQps, callErrQps=$callErrQps, callInfo=$callInfo, " +
            "callLatencyP90=$callLatencyP90, callLatencyP99=$callLatencyP99, callLimit=$callLimit, " +
            "callLimitErrQps=$callLimitErrQps, callLimitErrQps2=$callLimitErrQps2, callQps=$callQps, " +
            "callSuccQps=$callSuccQps, eventType=$eventType)"
    }
}
