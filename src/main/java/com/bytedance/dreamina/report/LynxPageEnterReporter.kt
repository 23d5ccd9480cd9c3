/*
 * Holds one page-enter report as 28 nullable properties. Each is tied by Gson's @SerializedName to
 * a snake_case JSON key, so Gson reads and writes those keys rather than the Kotlin names. Callers
 * fill the values one by one after construction, and nothing here checks or derives them. equals,
 * hashCode and toString all walk the same 28 properties in the same alphabetical order. Two
 * instances holding the same values therefore compare equal and hash alike, however they were
 * filled.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Passes null to the Reportable constructor. The constructor is protected, so ordinary outside
 * code cannot create an instance with a plain constructor call.
 */
class LynxPageEnterReporter protected constructor() : Reportable(null) {
    /**
     * Declared first, but equals, hashCode and toString handle it after retry, because those
     * methods order the properties alphabetically.
     */
    @SerializedName("schema")
    var schema: String? = null

    /**
     * The start_to_request pair and request_time are Long values, kept apart from the String
     * fields. Under Gson's default settings a null leaves its key out of the JSON, which is not
     * the same as sending 0.
     */
    @SerializedName("start_to_request_end")
    var startToRequestEnd: Long? = null

    @SerializedName("start_to_request_start")
    var startToRequestStart: Long? = null

    @SerializedName("api_path")
    var apiPath: String? = null

    @SerializedName("container_type")
    var containerType: String? = null

    @SerializedName("container_version")
    var containerVersion: String? = null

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
     * The is_* flags are typed String rather than Boolean, so Gson writes whatever text the caller
     * stored as a quoted JSON string.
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
     * Numeric (Long), even though the is_popup flag beside it is a String.
     */
    @SerializedName("popup_size")
    var popupSize: Long? = null

    @SerializedName("project_name")
    var projectName: String? = null

    @SerializedName("request_time")
    var requestTime: Long? = null

    @SerializedName("retry")
    var retry: Long? = null

    /**
     * Compares all 28 properties with Kotlin's null-aware !=, so two unset fields count as equal.
     * The is-check rejects any other type, so a LynxPageErrorLogReporter holding identical values
     * is not equal to this one. Only the properties declared in this class are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageEnterReporter) return false

        if (apiPath != other.apiPath) return false
        if (containerType != other.containerType) return false
        if (containerVersion != other.containerVersion) return false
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
     * Folds each property's hash with the multiply-by-31 step, in the same order as equals, so
     * equal objects get equal hashes. hashCode() on a nullable value yields 0 for null, so an
     * instance with nothing set hashes to 0. If only apiPath is set, with hash h, the result is h
     * multiplied by 31 twenty-seven times, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var result = apiPath.hashCode()
        result =31 * result + (containerType.hashCode())
        result =31 * result + (containerVersion.hashCode())
        result =31 * result + (dataType.hashCode())
        result =31 * result + (enterFrom.hashCode())
        result =31 * result + (env.hashCode())
        result =31 * result + (extra.hashCode())
        result =31 * result + (geckoBundle.hashCode())
        result =31 * result + (geckoChannel.hashCode())
        result =31 * result + (geckoProvider.hashCode())
        result =31 * result + (geckoSource.hashCode())
        result =31 * result + (geckoVersion.hashCode())
        result =31 * result + (isFirstEnter.hashCode())
        result =31 * result + (isOffline.hashCode())
        result =31 * result + (isPopup.hashCode())
        result =31 * result + (isPrecreate.hashCode())
        result =31 * result + (isPrerender.hashCode())
        result =31 * result + (logid.hashCode())
        result =31 * result + (lynxVersion.hashCode())
        result =31 * result + (pageName.hashCode())
        result =31 * result + (pageType.hashCode())
        result =31 * result + (popupSize.hashCode())
        result =31 * result + (projectName.hashCode())
        result =31 * result + (requestTime.hashCode())
        result =31 * result + (retry.hashCode())
        result =31 * result + (schema.hashCode())
        result =31 * result + (startToRequestEnd.hashCode())
        result =31 * result + (startToRequestStart.hashCode())
        return result
    }

    override fun toString(): String {
        return "LynxPageEnterReporter(apiPath=$apiPath, containerType=$containerType, containerVersion=$containerVersion, dataType=$dataType, enterFrom=$enterFrom, env=$env, extra=$extra, geckoBundle=$geckoBundle, geckoChannel=$geckoChannel, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVersion=$geckoVersion, isFirstEnter=$isFirstEnter, isOffline=$isOffline, isPopup=$isPopup, isPrecreate=$isPrecreate, isPrerender=$isPrerender, logid=$logid, lynxVersion=$lynxVersion, pageName=$pageName, pageType=$pageType, popupSize=$popupSize, projectName=$projectName, requestTime=$requestTime, retry=$retry, schema=$schema, startToRequestEnd=$startToRequestEnd, startToRequestStart=$startToRequestStart)"
    }
}
