/*
 * Holds one flat record about a Lynx page request as nullable String and Long properties, each
 * mapped by a Gson SerializedName annotation to a snake_case key, and gives the object value
 * semantics over exactly those properties. Callers set the mutable properties one at a time, and
 * each starts as null. equals, hashCode and toString walk the same 28 properties in the same
 * declared order, so a property added here has to be added to all three, or equal objects could
 * hash differently and toString would leave it out.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The only constructor takes no arguments, is protected and passes null to Reportable; nothing
 * here assigns a property, so every field stays null until set.
 */
public class LynxPageRequestCostReporter protected constructor() : Reportable(null) {
    /**
     * Gson reads and writes the SerializedName value rather than the Kotlin name, so renaming a
     * property keeps its key while editing the annotation string changes it.
     */
    @SerializedName("api_path")
    public var apiPath: String? = null

    @SerializedName("container_type")
    public var containerType: String? = null

    @SerializedName("container_version")
    public var containerVersion: String? = null

    @SerializedName("data_type")
    public var dataType: String? = null

    @SerializedName("enter_from")
    public var enterFrom: String? = null

    @SerializedName("env")
    public var env: String? = null

    @SerializedName("extra")
    public var extra: String? = null

    @SerializedName("gecko_bundle")
    public var geckoBundle: String? = null

    @SerializedName("gecko_channel")
    public var geckoChannel: String? = null

    @SerializedName("gecko_provider")
    public var geckoProvider: String? = null

    @SerializedName("gecko_source")
    public var geckoSource: String? = null

    @SerializedName("gecko_version")
    public var geckoVersion: String? = null

    /**
     * The is_ flags are Strings, not Booleans, so equals treats different spellings of one flag,
     * such as "1" and "true", as unequal.
     */
    @SerializedName("is_first_enter")
    public var isFirstEnter: String? = null

    @SerializedName("is_offline")
    public var isOffline: String? = null

    @SerializedName("is_popup")
    public var isPopup: String? = null

    @SerializedName("is_precreate")
    public var isPrecreate: String? = null

    @SerializedName("is_prerender")
    public var isPrerender: String? = null

    @SerializedName("logid")
    public var logid: String? = null

    @SerializedName("lynx_version")
    public var lynxVersion: String? = null

    @SerializedName("page_name")
    public var pageName: String? = null

    @SerializedName("page_type")
    public var pageType: String? = null

    /**
     * popupSize, requestTime, retry and the two start_to_request values are the only Long?
     * properties; unset they stay null, and equals treats null and 0L as different.
     */
    @SerializedName("popup_size")
    public var popupSize: Long? = null

    @SerializedName("project_name")
    public var projectName: String? = null

    @SerializedName("request_time")
    public var requestTime: Long? = null

    @SerializedName("retry")
    public var retry: Long? = null

    @SerializedName("schema")
    public var schema: String? = null

    @SerializedName("start_to_request_end")
    public var startToRequestEnd: Long? = null

    @SerializedName("start_to_request_start")
    public var startToRequestStart: Long? = null

    /**
     * Returns true at once for the same instance, and false for anything that is not a
     * LynxPageRequestCostReporter, null included. It then compares each property with Kotlin's !=,
     * which calls equals on nullable values, so two nulls match and Longs compare by value rather
     * than by box. It has no super.equals call, so it checks only the properties declared here.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageRequestCostReporter) return false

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
     * Folds the properties in declared order as result = 31 * result + h, where a null property
     * adds 0 and Int overflow wraps. With every property null the result is 0. With only
     * startToRequestStart set to 5L, whose hashCode is 5, the result is 5, because the last step
     * is not multiplied again. Changing a property after the object is stored in a hash-based
     * collection changes its hash.
     */
    public override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (apiPath?.hashCode() ?: 0)
        result = 31 * result + (containerType?.hashCode() ?: 0)
        result = 31 * result + (containerVersion?.hashCode() ?: 0)
        result = 31 * result + (dataType?.hashCode() ?: 0)
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        result = 31 * result + (env?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        result = 31 * result + (geckoBundle?.hashCode() ?: 0)
        result = 31 * result + (geckoChannel?.hashCode() ?: 0)
        result = 31 * result + (geckoProvider?.hashCode() ?: 0)
        result = 31 * result + (geckoSource?.hashCode() ?: 0)
        result = 31 * result + (geckoVersion?.hashCode() ?: 0)
        result = 31 * result + (isFirstEnter?.hashCode() ?: 0)
        result = 31 * result + (isOffline?.hashCode() ?: 0)
        result = 31 * result + (isPopup?.hashCode() ?: 0)
        result = 31 * result + (isPrecreate?.hashCode() ?: 0)
        result = 31 * result + (isPrerender?.hashCode() ?: 0)
        result = 31 * result + (logid?.hashCode() ?: 0)
        result = 31 * result + (lynxVersion?.hashCode() ?: 0)
        result = 31 * result + (pageName?.hashCode() ?: 0)
        result = 31 * result + (pageType?.hashCode() ?: 0)
        result = 31 * result + (popupSize?.hashCode() ?: 0)
        result = 31 * result + (projectName?.hashCode() ?: 0)
        result = 31 * result + (requestTime?.hashCode() ?: 0)
        result = 31 * result + (retry?.hashCode() ?: 0)
        result = 31 * result + (schema?.hashCode() ?: 0)
        result = 31 * result + (startToRequestEnd?.hashCode() ?: 0)
        result = 31 * result + (startToRequestStart?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints each property under its Kotlin name, not its serialized key, and shows unset ones as
     * the text null.
     */
    public override fun toString(): String {
        return "LynxPageRequestCostReporter(apiPath=$apiPath, containerType=$containerType, containerVersion=$containerVersion, dataType=$dataType, enterFrom=$enterFrom, env=$env, extra=$extra, geckoBundle=$geckoBundle, geckoChannel=$geckoChannel, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVersion=$geckoVersion, isFirstEnter=$isFirstEnter, isOffline=$isOffline, isPopup=$isPopup, isPrecreate=$isPrecreate, isPrerender=$isPrerender, logid=$logid, lynxVersion=$lynxVersion, pageName=$pageName, pageType=$pageType, popupSize=$popupSize, projectName=$projectName, requestTime=$requestTime, retry=$retry, schema=$schema, startToRequestEnd=$startToRequestEnd, startToRequestStart=$startToRequestStart)"
    }
}
