/*
 * Holds one page error-log report with the same 28 nullable properties and JSON keys as
 * LynxPageEnterReporter, declared in the same order. Gson's @SerializedName maps each property to
 * its snake_case key. Nothing here fills or validates the values; callers set them after
 * construction. equals, hashCode and toString share one alphabetical traversal of the properties,
 * which keeps equality and hashing consistent with each other.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * Calls the Reportable constructor with null. The protected constructor keeps ordinary outside
 * code from creating an instance directly.
 */
class LynxPageErrorLogReporter protected constructor() : Reportable(null) {
    /**
     * First in declaration order, but placed after retry in the alphabetical order that equals,
     * hashCode and toString follow.
     */
    @SerializedName("schema")
    var schema: String? = null

    /**
     * The start_to_request pair, popup_size, request_time and retry are Long values. Every other
     * property is a String.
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
     * The is_* fields are Strings, not Booleans, so their text is written exactly as the caller
     * set it.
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

    @SerializedName("popup_size")
    var popupSize: Long? = null

    @SerializedName("project_name")
    var projectName: String? = null

    @SerializedName("request_time")
    var requestTime: Long? = null

    @SerializedName("retry")
    var retry: Long? = null

    /**
     * Checks identity first, then the type, then each of the 28 properties with null-aware !=,
     * returning false at the first difference. An instance of another report class with the same
     * values is never equal to this one, because the type check fails first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageErrorLogReporter) return false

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
     * Starts from apiPath's hash and, for each later property, multiplies by 31 and adds that
     * property's hash, with null counting as 0. Keep the order in step with equals. For example,
     * with only startToRequestEnd set to 1L (Long hash 1), the last step gives 31 * 1 + 0 = 31.
     * With only startToRequestStart set to 1L, the hash is 1.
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

    /**
     * Text form for logs and debugging. It lists the properties alphabetically, and any unset
     * value appears as null.
     */
    override fun toString(): String {
        return "LynxPageErrorLogReporter(apiPath=$apiPath, containerType=$containerType, containerVersion=$containerVersion, dataType=$dataType, enterFrom=$enterFrom, env=$env, extra=$extra, geckoBundle=$geckoBundle, geckoChannel=$geckoChannel, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVersion=$geckoVersion, isFirstEnter=$isFirstEnter, isOffline=$isOffline, isPopup=$isPopup, isPrecreate=$isPrecreate, isPrerender=$isPrerender, logid=$logid, lynxVersion=$lynxVersion, pageName=$pageName, pageType=$pageType, popupSize=$popupSize, projectName=$projectName, requestTime=$requestTime, retry=$retry, schema=$schema, startToRequestEnd=$startToRequestEnd, startToRequestStart=$startToRequestStart)"
    }
}
