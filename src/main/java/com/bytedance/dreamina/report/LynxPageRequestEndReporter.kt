/*
 * Carries a Lynx page request record as nullable, Gson-annotated properties: the same keys as
 * LynxPageRequestCostReporter plus custom_category_1, custom_category_2, custom_metric_1,
 * custom_metric_2 and is_user_vip. The object has value semantics over all 33 properties. Each
 * starts as null and is set one at a time by callers. equals, hashCode and toString list the
 * properties in the same order, so any property added or removed has to change all three together,
 * or equal objects could land in different hash buckets.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The no-argument constructor is protected and passes null to Reportable; no property is assigned
 * here.
 */
public class LynxPageRequestEndReporter protected constructor() :
        Reportable(null) {
    @SerializedName("api_path")
    public var apiPath: String? = null

    @SerializedName("container_type")
    public var containerType: String? = null

    @SerializedName("container_version")
    public var containerVersion: String? = null

    /**
     * Both custom categories and both custom metrics are Strings, so a metric is compared and
     * hashed as text: "1" and "1.0" count as different values.
     */
    @SerializedName("custom_category_1")
    public var customCategory1: String? = null

    @SerializedName("custom_category_2")
    public var customCategory2: String? = null

    @SerializedName("custom_metric_1")
    public var customMetric1: String? = null

    @SerializedName("custom_metric_2")
    public var customMetric2: String? = null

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

    /**
     * is_user_vip is a Long?, unlike the String-typed is_ flags, so once set Gson writes it as a
     * JSON number; in equals, null and 0L are different values.
     */
    @SerializedName("is_user_vip")
    public var isUserVip: Long? = null

    @SerializedName("logid")
    public var logid: String? = null

    @SerializedName("lynx_version")
    public var lynxVersion: String? = null

    @SerializedName("page_name")
    public var pageName: String? = null

    @SerializedName("page_type")
    public var pageType: String? = null

    @SerializedName("popup_size")
    public var popupSize: Long? = null

    @SerializedName("project_name")
    public var projectName: String? = null

    /**
     * requestTime, retry and the two start_to_request values are stored exactly as callers set
     * them; nothing in this class derives or checks them, and negative or null values pass through
     * unchanged.
     */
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
     * Returns true when other is this same instance and false for a null or any other type. It
     * then returns false at the first of the 33 properties that differs. Nullable != delegates to
     * equals, so two nulls are equal. Only properties declared in this class count, because
     * super.equals is never called.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageRequestEndReporter) return false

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
        // Boxed Longs are compared by value through equals, so two separately boxed 1000L values
        // match even though they are not the same object.
        if (isUserVip != other.isUserVip) return false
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

        // Reached only when every property matches, including pairs that are both null.
        return true
    }

    /**
     * Uses the same 33 properties as equals, so equal objects always get equal hashes. Each step
     * computes result = 31 * result + h, where null adds 0 and Int overflow wraps silently. An
     * all-null instance hashes to 0. If only apiPath is set, its hash is multiplied by 31
     * thirty-two more times, once for each later property.
     */
    public override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (apiPath?.hashCode() ?: 0)
        result = 31 * result + (containerType?.hashCode() ?: 0)
        result = 31 * result + (containerVersion?.hashCode() ?: 0)
        result = 31 * result + (customCategory1?.hashCode() ?: 0)
        result = 31 * result + (customCategory2?.hashCode() ?: 0)
        result = 31 * result + (customMetric1?.hashCode() ?: 0)
        result = 31 * result + (customMetric2?.hashCode() ?: 0)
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
        result = 31 * result + (isUserVip?.hashCode() ?: 0)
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
     * Lists every property under its Kotlin name rather than its serialized key, with unset values
     * shown as the text null, so it shows what the object holds, not the JSON Gson would produce.
     */
    public override fun toString(): String {
        return "LynxPageRequestEndReporter(apiPath=$apiPath, containerType=$containerType, containerVersion=$containerVersion, customCategory1=$customCategory1, customCategory2=$customCategory2, customMetric1=$customMetric1, customMetric2=$customMetric2, dataType=$dataType, enterFrom=$enterFrom, env=$env, extra=$extra, geckoBundle=$geckoBundle, geckoChannel=$geckoChannel, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVersion=$geckoVersion, isFirstEnter=$isFirstEnter, isOffline=$isOffline, isPopup=$isPopup, isPrecreate=$isPrecreate, isPrerender=$isPrerender, isUserVip=$isUserVip, logid=$logid, lynxVersion=$lynxVersion, pageName=$pageName, pageType=$pageType, popupSize=$popupSize, projectName=$projectName, requestTime=$requestTime, retry=$retry, schema=$schema, startToRequestEnd=$startToRequestEnd, startToRequestStart=$startToRequestStart)"
    }
}
