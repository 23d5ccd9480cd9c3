/*
 * Carries 28 nullable, mutable fields, 23 String and 5 Long, with the same names and JSON keys as
 * LynxPageJsInitReporter, but as a separate type whose equals never matches that class. Gson's
 * @SerializedName ties each property to its snake_case key. Fields start null and are set after
 * creation. equals, hashCode and toString all visit the fields in one shared declaration order,
 * which keeps equal instances hashing to the same value.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The no-argument constructor is protected, which in Kotlin shuts out other classes even in the
 * same package. The class hands null to Reportable's constructor.
 */
class LynxPageModuleActualFmpReporter protected constructor() : Reportable(null) {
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
     * popup_size and the four Long fields after it are nullable, so an absent value and 0 stay
     * distinct, both to equals and in what is stored. In LynxPagePerformanceReporter, by contrast,
     * the Longs default to 0.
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
     * Returns true for the same reference and false for null or for any type other than this
     * class. Otherwise it returns true only if all 28 fields match. The Long? fields are compared
     * by value through equals, not by reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxPageModuleActualFmpReporter) return false

        if (this.apiPath != other.apiPath) return false
        if (this.containerType != other.containerType) return false
        if (this.containerVersion != other.containerVersion) return false
        if (this.dataType != other.dataType) return false
        if (this.enterFrom != other.enterFrom) return false
        if (this.env != other.env) return false
        if (this.extra != other.extra) return false
        if (this.geckoBundle != other.geckoBundle) return false
        if (this.geckoChannel != other.geckoChannel) return false
        if (this.geckoProvider != other.geckoProvider) return false
        if (this.geckoSource != other.geckoSource) return false
        if (this.geckoVersion != other.geckoVersion) return false
        if (this.isFirstEnter != other.isFirstEnter) return false
        if (this.isOffline != other.isOffline) return false
        if (this.isPopup != other.isPopup) return false
        if (this.isPrecreate != other.isPrecreate) return false
        if (this.isPrerender != other.isPrerender) return false
        if (this.logid != other.logid) return false
        if (this.lynxVersion != other.lynxVersion) return false
        if (this.pageName != other.pageName) return false
        if (this.pageType != other.pageType) return false
        if (this.popupSize != other.popupSize) return false
        if (this.projectName != other.projectName) return false
        if (this.requestTime != other.requestTime) return false
        if (this.retry != other.retry) return false
        if (this.schema != other.schema) return false
        if (this.startToRequestEnd != other.startToRequestEnd) return false
        if (this.startToRequestStart != other.startToRequestStart) return false

        return true
    }

    /**
     * Combines the fields in the order equals uses, starting from 0 and computing 31 times the
     * running value plus the field's hash, with null counting as 0 and Int overflow wrapping.
     * Setting only startToRequestEnd to 2, whose Long hash is 2, gives 31 × 2 = 62, because only
     * startToRequestStart follows it. Setting only startToRequestStart to 7 gives 7, because it is
     * folded last.
     */
    override fun hashCode(): Int {
        // All fields are vars, so changing one after the object goes into a hash-based collection
        // changes its hash, and lookups for it then miss.
        var hasher = 0
        hasher = 31 * hasher + (apiPath?.hashCode() ?: 0)
        hasher = 31 * hasher + (containerType?.hashCode() ?: 0)
        hasher = 31 * hasher + (containerVersion?.hashCode() ?: 0)
        hasher = 31 * hasher + (dataType?.hashCode() ?: 0)
        hasher = 31 * hasher + (enterFrom?.hashCode() ?: 0)
        hasher = 31 * hasher + (env?.hashCode() ?: 0)
        hasher = 31 * hasher + (extra?.hashCode() ?: 0)
        hasher = 31 * hasher + (geckoBundle?.hashCode() ?: 0)
        hasher = 31 * hasher + (geckoChannel?.hashCode() ?: 0)
        hasher = 31 * hasher + (geckoProvider?.hashCode() ?: 0)
        hasher = 31 * hasher + (geckoSource?.hashCode() ?: 0)
        hasher = 31 * hasher + (geckoVersion?.hashCode() ?: 0)
        hasher = 31 * hasher + (isFirstEnter?.hashCode() ?: 0)
        hasher = 31 * hasher + (isOffline?.hashCode() ?: 0)
        hasher = 31 * hasher + (isPopup?.hashCode() ?: 0)
        hasher = 31 * hasher + (isPrecreate?.hashCode() ?: 0)
        hasher = 31 * hasher + (isPrerender?.hashCode() ?: 0)
        hasher = 31 * hasher + (logid?.hashCode() ?: 0)
        hasher = 31 * hasher + (lynxVersion?.hashCode() ?: 0)
        hasher = 31 * hasher + (pageName?.hashCode() ?: 0)
        hasher = 31 * hasher + (pageType?.hashCode() ?: 0)
        hasher = 31 * hasher + (popupSize?.hashCode() ?: 0)
        hasher = 31 * hasher + (projectName?.hashCode() ?: 0)
        hasher = 31 * hasher + (requestTime?.hashCode() ?: 0)
        hasher = 31 * hasher + (retry?.hashCode() ?: 0)
        hasher = 31 * hasher + (schema?.hashCode() ?: 0)
        hasher = 31 * hasher + (startToRequestEnd?.hashCode() ?: 0)
        hasher = 31 * hasher + (startToRequestStart?.hashCode() ?: 0)

        return hasher
    }

    /**
     * Prints the class name and every field as camelCase name=value in declaration order. A null
     * field shows as the word null, which cannot be told apart from a field holding that string.
     */
    override fun toString(): String {
        return "LynxPageModuleActualFmpReporter(" +
                "apiPath=$apiPath, " +
                "containerType=$containerType, " +
                "containerVersion=$containerVersion, " +
                "dataType=$dataType, " +
                "enterFrom=$enterFrom, " +
                "env=$env, " +
                "extra=$extra, " +
                "geckoBundle=$geckoBundle, " +
                "geckoChannel=$geckoChannel, " +
                "geckoProvider=$geckoProvider, " +
                "geckoSource=$geckoSource, " +
                "geckoVersion=$geckoVersion, " +
                "isFirstEnter=$isFirstEnter, " +
                "isOffline=$isOffline, " +
                "isPopup=$isPopup, " +
                "isPrecreate=$isPrecreate, " +
                "isPrerender=$isPrerender, " +
                "logid=$logid, " +
                "lynxVersion=$lynxVersion, " +
                "pageName=$pageName, " +
                "pageType=$pageType, " +
                "popupSize=$popupSize, " +
                "projectName=$projectName, " +
                "requestTime=$requestTime, " +
                "retry=$retry, " +
                "schema=$schema, " +
                "startToRequestEnd=$startToRequestEnd, " +
                "startToRequestStart=$startToRequestStart" +
                ")"
    }


}
