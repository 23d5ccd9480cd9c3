/*
 * Holds one report record of String? and Long? properties, each tied by a Gson @SerializedName to
 * a snake_case JSON key, and passes null to the Reportable constructor where
 * LynxProfileLoadReporter passes a string. All 32 properties are mutable and start as null, so a
 * record is filled in property by property after it is built. equals, hashCode and toString each
 * walk the same 32 properties in declaration order, and equals and hashCode agree: records with
 * equal properties always give the same hash.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so two freshly built instances are equal and both hash to 0,
 * since each step adds 0 to 0 * 31.
 */
class LynxPageRequestStartReporter protected constructor() : Reportable(null) {
    @SerializedName("api_path")
    var apiPath: String? = null

    @SerializedName("container_type")
    var containerType: String? = null

    @SerializedName("container_version")
    var containerVersion: String? = null

    @SerializedName("custom_category_1")
    var customCategory1: String? = null

    @SerializedName("custom_category_2")
    var customCategory2: String? = null

    @SerializedName("custom_metric_1")
    var customMetric1: String? = null

    @SerializedName("custom_metric_2")
    var customMetric2: String? = null

    @SerializedName("data_type")
    var dataType: String? = null

    @SerializedName("enter_from")
    var enterFrom: String? = null

    @SerializedName("env")
    var env: String? = null

    @SerializedName("extra")
    var extra: String? = null

    @SerializedName("gecko_bundle")
    var geckoBundle: String? = null

    @SerializedName("gecko_channel")
    var geckoChannel: String? = null

    @SerializedName("gecko_provider")
    var geckoProvider: String? = null

    @SerializedName("gecko_source")
    var geckoSource: String? = null

    @SerializedName("gecko_version")
    var geckoVersion: String? = null

    /**
     * isFirstEnter and the other is-prefixed flags are String?, not Boolean, so equals compares
     * them as text: "1" and "true" count as different values.
     */
    @SerializedName("is_first_enter")
    var isFirstEnter: String? = null

    @SerializedName("is_offline")
    var isOffline: String? = null

    @SerializedName("is_popup")
    var isPopup: String? = null

    @SerializedName("is_precreate")
    var isPrecreate: String? = null

    @SerializedName("is_prerender")
    var isPrerender: String? = null

    @SerializedName("logid")
    var logid: String? = null

    @SerializedName("lynx_version")
    var lynxVersion: String? = null

    @SerializedName("page_name")
    var pageName: String? = null

    @SerializedName("page_type")
    var pageType: String? = null

    /**
     * popupSize, requestTime, retry, startToRequestEnd and startToRequestStart are the only Long?
     * properties; the other 27 are String?.
     */
    @SerializedName("popup_size")
    var popupSize: Long? = null

    @SerializedName("project_name")
    var projectName: String? = null

    @SerializedName("request_time")
    var requestTime: Long? = null

    @SerializedName("retry")
    var retry: Long? = null

    @SerializedName("schema")
    var schema: String? = null

    @SerializedName("start_to_request_end")
    var startToRequestEnd: Long? = null

    @SerializedName("start_to_request_start")
    var startToRequestStart: Long? = null

    /**
     * Compares the 32 properties one by one with Kotlin ==, which is null-safe: two nulls match,
     * and null against a value does not. It returns at the first mismatch, so the order of checks
     * changes only speed, not the result, and boxed Long values compare by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other fails this is check, so equals(null) returns false without reading any
        // property.
        if (other !is LynxPageRequestStartReporter) return false
        if (apiPath != other.apiPath) return false
        if (containerType != other.containerType) return false
        if (containerVersion != other.containerVersion) return false
        if (customCategory1 != other.customCategory1) return false
        if (customCategory2 != other.customCategory2) return false
        if (customMetric1 != other.customMetric1) return false
        if (customMetric2 != other.customMetric2) return false
        if (dataType != other.dataType) return false
        if (enterFrom != other.enterFrom) return false
        if (env != other.env) return false
        if (extra != other.extra) return false
        if (geckoBundle != other.geckoBundle) return false
        if (geckoChannel != other.geckoChannel) return false
        if (geckoProvider != other.geckoProvider) return false
        if (geckoSource != other.geckoSource) return false
        if (geckoVersion != other.geckoVersion) return false
        if (isFirstEnter != other.isFirstEnter) return false
        if (isOffline != other.isOffline) return false
        if (isPopup != other.isPopup) return false
        if (isPrecreate != other.isPrecreate) return false
        if (isPrerender != other.isPrerender) return false
        if (logid != other.logid) return false
        if (lynxVersion != other.lynxVersion) return false
        if (pageName != other.pageName) return false
        if (pageType != other.pageType) return false
        if (popupSize != other.popupSize) return false
        if (projectName != other.projectName) return false
        if (requestTime != other.requestTime) return false
        if (retry != other.retry) return false
        if (schema != other.schema) return false
        if (startToRequestEnd != other.startToRequestEnd) return false
        if (startToRequestStart != other.startToRequestStart) return false
        return true
    }

    /**
     * Folds each property into result with multiplier 31, with null counting as 0; Int overflow
     * wraps silently. Example: apiPath null and containerType "ab" (hash 3105) gives 0 * 31 + 3105
     * = 3105 after two steps.
     */
    override fun hashCode(): Int {
        var result = apiPath?.hashCode() ?: 0
        result = result * 31 + (containerType?.hashCode() ?: 0)
        result = result * 31 + (containerVersion?.hashCode() ?: 0)
        result = result * 31 + (customCategory1?.hashCode() ?: 0)
        result = result * 31 + (customCategory2?.hashCode() ?: 0)
        result = result * 31 + (customMetric1?.hashCode() ?: 0)
        result = result * 31 + (customMetric2?.hashCode() ?: 0)
        result = result * 31 + (dataType?.hashCode() ?: 0)
        result = result * 31 + (enterFrom?.hashCode() ?: 0)
        result = result * 31 + (env?.hashCode() ?: 0)
        result = result * 31 + (extra?.hashCode() ?: 0)
        // The gecko bundle and channel may be unset; null counts as 0 like the others
        result = result * 31 + (geckoBundle?.hashCode() ?: 0)
        result = result * 31 + (geckoChannel?.hashCode() ?: 0)
        result = result * 31 + (geckoProvider?.hashCode() ?: 0)
        result = result * 31 + (geckoSource?.hashCode() ?: 0)
        result = result * 31 + (geckoVersion?.hashCode() ?: 0)
        result = result * 31 + (isFirstEnter?.hashCode() ?: 0)
        result = result * 31 + (isOffline?.hashCode() ?: 0)
        result = result * 31 + (isPopup?.hashCode() ?: 0)
        result = result * 31 + (isPrecreate?.hashCode() ?: 0)
        result = result * 31 + (isPrerender?.hashCode() ?: 0)
        result = result * 31 + (logid?.hashCode() ?: 0)
        result = result * 31 + (lynxVersion?.hashCode() ?: 0)
        result = result * 31 + (pageName?.hashCode() ?: 0)
        result = result * 31 + (pageType?.hashCode() ?: 0)
        // Long.hashCode folds the high and low 32 bits with xor, so popupSize 4294967296 (2^32)
        // hashes as 1, the same as popupSize 1.
        result = result * 31 + (popupSize?.hashCode() ?: 0)
        result = result * 31 + (projectName?.hashCode() ?: 0)
        result = result * 31 + (requestTime?.hashCode() ?: 0)
        result = result * 31 + (retry?.hashCode() ?: 0)
        result = result * 31 + (schema?.hashCode() ?: 0)
        result = result * 31 + (startToRequestEnd?.hashCode() ?: 0)
        result = result * 31 + (startToRequestStart?.hashCode() ?: 0)
        // Because every property is a var, changing one after the record is stored in a HashSet or
        // used as a HashMap key changes this value, and the record can no longer be found there.
        return result
    }

    /**
     * Prints the Kotlin property names, not the JSON keys, and a null property shows as the text
     * null; every property that equals compares also appears here.
     */
    override fun toString(): String {
        return "LynxPageRequestStartReporter(apiPath=$apiPath, containerType=$containerType, containerVersion=$containerVersion" +
            ", customCategory1=$customCategory1, customCategory2=$customCategory2, customMetric1=$customMetric1, customMetric2=$customMetric2" +
            ", dataType=$dataType, enterFrom=$enterFrom, env=$env, extra=$extra, geckoBundle=$geckoBundle" +
            ", geckoChannel=$geckoChannel, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVersion=$geckoVersion" +
            ", isFirstEnter=$isFirstEnter, isOffline=$isOffline, isPopup=$isPopup, isPrecreate=$isPrecreate" +
            ", isPrerender=$isPrerender, logid=$logid, lynxVersion=$lynxVersion, pageName=$pageName, pageType=$pageType" +
            ", popupSize=$popupSize, projectName=$projectName, requestTime=$requestTime, retry=$retry, schema=$schema" +
            ", startToRequestEnd=$startToRequestEnd, startToRequestStart=$startToRequestStart)"
    }

}
