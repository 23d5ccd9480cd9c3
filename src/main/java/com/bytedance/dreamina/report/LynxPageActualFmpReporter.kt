/*
 * Holds one flat record of 68 nullable values, Long for numbers and String for text, that Gson
 * reads and writes under the snake_case keys named in each @SerializedName. Callers fill the
 * fields one by one. Nothing here validates them, derives one from another or requires an order of
 * assignment, and any field left unset stays null. equals, hashCode and toString each walk the
 * same properties in declaration order, which gives the class value semantics like a data class.
 * None of them looks at state held by the Reportable base, which receives null here.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * The constructor takes no arguments and is protected on a final class, so code outside this class
 * cannot call it directly. Because it has no parameters, reflection-based tools can create an
 * instance and then fill its fields, and every field starts as null.
 */
class LynxPageActualFmpReporter protected constructor() : Reportable(null) {
    @SerializedName("api_path")
    @JvmField var apiPath: String? = null
    /**
     * Long? properties hold boxed values that Gson writes as JSON numbers. With Gson's default
     * settings, a property left null is omitted from the output rather than written as null.
     */
    @SerializedName("click_time")
    @JvmField var clickTime: Long? = null
    @SerializedName("container_init")
    @JvmField var containerInit: Long? = null
    @SerializedName("container_type")
    @JvmField var containerType: String? = null
    @SerializedName("container_version")
    @JvmField var containerVersion: String? = null
    @SerializedName("create_lynx")
    @JvmField var createLynx: Long? = null
    @SerializedName("data_type")
    @JvmField var dataType: String? = null
    @SerializedName("enter_from")
    @JvmField var enterFrom: String? = null
    @SerializedName("env")
    @JvmField var env: String? = null
    /**
     * extra is a plain String, so Gson writes it as a JSON string value. Any structure inside it
     * is not expanded into a nested object.
     */
    @SerializedName("extra")
    @JvmField var extra: String? = null
    /**
     * The five gecko_ fields are independent Strings. Nothing here keeps them consistent with each
     * other, so a record may carry a channel without a version and the missing one stays null.
     */
    @SerializedName("gecko_bundle")
    @JvmField var geckoBundle: String? = null
    @SerializedName("gecko_channel")
    @JvmField var geckoChannel: String? = null
    @SerializedName("gecko_provider")
    @JvmField var geckoProvider: String? = null
    @SerializedName("gecko_source")
    @JvmField var geckoSource: String? = null
    @SerializedName("gecko_version")
    @JvmField var geckoVersion: String? = null
    /**
     * The is_ flags here are Strings, so JSON carries them as text rather than booleans.
     * is_user_vip just below is the exception: it is typed Long and is written as a number.
     */
    @SerializedName("is_first_enter")
    @JvmField var isFirstEnter: String? = null
    @SerializedName("is_hot_launch")
    @JvmField var isHotLaunch: String? = null
    @SerializedName("is_offline")
    @JvmField var isOffline: String? = null
    @SerializedName("is_popup")
    @JvmField var isPopup: String? = null
    @SerializedName("is_precreate")
    @JvmField var isPrecreate: String? = null
    @SerializedName("is_prerender")
    @JvmField var isPrerender: String? = null
    @SerializedName("is_user_vip")
    @JvmField var isUserVip: Long? = null
    /**
     * The load_ values are Long?. The two compound ones, load_appjs_end_to_request_start and
     * load_corejs_end_to_load_appjs_start, are stored like the rest and are not computed from
     * loadAppjs or loadCorejs.
     */
    @SerializedName("load_appjs")
    @JvmField var loadAppjs: Long? = null
    @SerializedName("load_appjs_end_to_request_start")
    @JvmField var loadAppjsEndToRequestStart: Long? = null
    @SerializedName("load_corejs")
    @JvmField var loadCorejs: Long? = null
    @SerializedName("load_corejs_end_to_load_appjs_start")
    @JvmField var loadCorejsEndToLoadAppjsStart: Long? = null
    @SerializedName("load_template")
    @JvmField var loadTemplate: Long? = null
    @SerializedName("logid")
    @JvmField var logid: String? = null
    @SerializedName("lynx_sdk_version")
    @JvmField var lynxSdkVersion: String? = null
    @SerializedName("lynx_version")
    @JvmField var lynxVersion: String? = null
    /**
     * openTime, openToStart and clickTime are separate Long? properties. None is derived from
     * another, so a complete record needs each one set by the caller.
     */
    @SerializedName("open_time")
    @JvmField var openTime: Long? = null
    @SerializedName("open_to_start")
    @JvmField var openToStart: Long? = null
    @SerializedName("page")
    @JvmField var page: String? = null
    @SerializedName("page_name")
    @JvmField var pageName: String? = null
    @SerializedName("page_type")
    @JvmField var pageType: String? = null
    @SerializedName("popup_size")
    @JvmField var popupSize: Long? = null
    @SerializedName("prepare_template")
    @JvmField var prepareTemplate: Long? = null
    @SerializedName("project_name")
    @JvmField var projectName: String? = null
    @SerializedName("release")
    @JvmField var release: String? = null
    @SerializedName("request_time")
    @JvmField var requestTime: Long? = null
    @SerializedName("retry")
    @JvmField var retry: Long? = null
    @SerializedName("schema")
    @JvmField var schema: String? = null
    @SerializedName("scm_version")
    @JvmField var scmVersion: String? = null
    /**
     * The setup_ fields from here through setupUiOptionFlush are Long?. The update_ fields near
     * the end reuse several of these suffixes (caculate_layout, create_vdom, dispatch, draw,
     * ui_option_flush) as distinct properties, so setting one group leaves the other group null.
     */
    @SerializedName("setup_caculate_layout")
    @JvmField var setupCaculateLayout: Long? = null
    @SerializedName("setup_create_vdom")
    @JvmField var setupCreateVdom: Long? = null
    @SerializedName("setup_decode")
    @JvmField var setupDecode: Long? = null
    @SerializedName("setup_dispatch")
    @JvmField var setupDispatch: Long? = null
    @SerializedName("setup_draw")
    @JvmField var setupDraw: Long? = null
    @SerializedName("setup_end_to_update_start")
    @JvmField var setupEndToUpdateStart: Long? = null
    @SerializedName("setup_lepus_excute")
    @JvmField var setupLepusExcute: Long? = null
    @SerializedName("setup_ui_option_flush")
    @JvmField var setupUiOptionFlush: Long? = null
    /**
     * The start_to_ values are stored Long? numbers. The class does not check their order, so a
     * pair such as startToRequestStart and startToRequestEnd is accepted even if the first is
     * larger.
     */
    @SerializedName("start_to_actual_fmp")
    @JvmField var startToActualFmp: Long? = null
    @SerializedName("start_to_js_init")
    @JvmField var startToJsInit: Long? = null
    @SerializedName("start_to_load_appjs_start")
    @JvmField var startToLoadAppjsStart: Long? = null
    @SerializedName("start_to_load_corejs_start")
    @JvmField var startToLoadCorejsStart: Long? = null
    @SerializedName("start_to_load_template_end")
    @JvmField var startToLoadTemplateEnd: Long? = null
    @SerializedName("start_to_prepare_template_end")
    @JvmField var startToPrepareTemplateEnd: Long? = null
    @SerializedName("start_to_request_end")
    @JvmField var startToRequestEnd: Long? = null
    @SerializedName("start_to_request_start")
    @JvmField var startToRequestStart: Long? = null
    @SerializedName("start_to_setup_end")
    @JvmField var startToSetupEnd: Long? = null
    @SerializedName("start_to_update_start")
    @JvmField var startToUpdateStart: Long? = null
    @SerializedName("tab_name")
    @JvmField var tabName: String? = null
    /**
     * threadStrategy is a Long?, so whatever numeric code a caller sets is written as a number;
     * this class attaches no meaning to its values.
     */
    @SerializedName("thread_strategy")
    @JvmField var threadStrategy: Long? = null
    @SerializedName("update_caculate_layout")
    @JvmField var updateCaculateLayout: Long? = null
    @SerializedName("update_create_vdom")
    @JvmField var updateCreateVdom: Long? = null
    @SerializedName("update_dispatch")
    @JvmField var updateDispatch: Long? = null
    @SerializedName("update_draw")
    @JvmField var updateDraw: Long? = null
    @SerializedName("update_ui_option_flush")
    @JvmField var updateUiOptionFlush: Long? = null
    /**
     * Compares every property. On these nullable types, != calls
     * equals, so two nulls match and boxed Long values compare by value, not by reference. A new
     * property must be added here, in hashCode and in toString, or equal objects could hash
     * differently.
     */
    override fun equals(other: Any?): Boolean {
        // The same reference is equal without any field checks.
        if (this === other) return true
        // null is never an instance of this type, so equals(null) returns false here. Since the
        // class is final, only exact instances reach the property checks.
        if (other !is LynxPageActualFmpReporter) return false
        // Each check returns false at the first property that differs, in declaration order. Only
        // these 68 properties decide equality, and nothing from the Reportable base is compared.
        if (apiPath != other.apiPath) return false
        if (clickTime != other.clickTime) return false
        if (containerInit != other.containerInit) return false
        if (containerType != other.containerType) return false
        if (containerVersion != other.containerVersion) return false
        if (createLynx != other.createLynx) return false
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
        if (isHotLaunch != other.isHotLaunch) return false
        if (isOffline != other.isOffline) return false
        if (isPopup != other.isPopup) return false
        if (isPrecreate != other.isPrecreate) return false
        if (isPrerender != other.isPrerender) return false
        if (isUserVip != other.isUserVip) return false
        if (loadAppjs != other.loadAppjs) return false
        if (loadAppjsEndToRequestStart != other.loadAppjsEndToRequestStart) return false
        if (loadCorejs != other.loadCorejs) return false
        if (loadCorejsEndToLoadAppjsStart != other.loadCorejsEndToLoadAppjsStart) return false
        if (loadTemplate != other.loadTemplate) return false
        if (logid != other.logid) return false
        if (lynxSdkVersion != other.lynxSdkVersion) return false
        if (lynxVersion != other.lynxVersion) return false
        if (openTime != other.openTime) return false
        if (openToStart != other.openToStart) return false
        if (page != other.page) return false
        if (pageName != other.pageName) return false
        if (pageType != other.pageType) return false
        if (popupSize != other.popupSize) return false
        if (prepareTemplate != other.prepareTemplate) return false
        if (projectName != other.projectName) return false
        if (release != other.release) return false
        if (requestTime != other.requestTime) return false
        if (retry != other.retry) return false
        if (schema != other.schema) return false
        if (scmVersion != other.scmVersion) return false
        if (setupCaculateLayout != other.setupCaculateLayout) return false
        if (setupCreateVdom != other.setupCreateVdom) return false
        if (setupDecode != other.setupDecode) return false
        if (setupDispatch != other.setupDispatch) return false
        if (setupDraw != other.setupDraw) return false
        if (setupEndToUpdateStart != other.setupEndToUpdateStart) return false
        if (setupLepusExcute != other.setupLepusExcute) return false
        if (setupUiOptionFlush != other.setupUiOptionFlush) return false
        if (startToActualFmp != other.startToActualFmp) return false
        if (startToJsInit != other.startToJsInit) return false
        if (startToLoadAppjsStart != other.startToLoadAppjsStart) return false
        if (startToLoadCorejsStart != other.startToLoadCorejsStart) return false
        if (startToLoadTemplateEnd != other.startToLoadTemplateEnd) return false
        if (startToPrepareTemplateEnd != other.startToPrepareTemplateEnd) return false
        if (startToRequestEnd != other.startToRequestEnd) return false
        if (startToRequestStart != other.startToRequestStart) return false
        if (startToSetupEnd != other.startToSetupEnd) return false
        if (startToUpdateStart != other.startToUpdateStart) return false
        if (tabName != other.tabName) return false
        if (threadStrategy != other.threadStrategy) return false
        if (updateCaculateLayout != other.updateCaculateLayout) return false
        if (updateCreateVdom != other.updateCreateVdom) return false
        if (updateDispatch != other.updateDispatch) return false
        if (updateDraw != other.updateDraw) return false
        if (updateUiOptionFlush != other.updateUiOptionFlush) return false
        // Reached only when all 68 properties match.
        return true
    }

    /**
     * Folds every property into result with the 31 * result + h pattern, in the same order as
     * equals, so two equal objects always get the same hash. Kotlin's hashCode on a nullable
     * receiver returns 0 for null. Because every property is a var, changing one after the object
     * is placed in a HashSet or used as a HashMap key changes its hash, and the collection then no
     * longer finds it.
     */
    override fun hashCode(): Int {
        // Example: with apiPath null and clickTime = 5, result is 0 here and becomes 31 * 0 + 5 =
        // 5 on the next line, since a Long's hash is its value XOR its upper 32 bits. Each later
        // step multiplies by 31, and Int overflow wraps around without an error.
        var result = apiPath.hashCode()
        result = 31 * result + clickTime.hashCode()
        result = 31 * result + containerInit.hashCode()
        result = 31 * result + containerType.hashCode()
        result = 31 * result + containerVersion.hashCode()
        result = 31 * result + createLynx.hashCode()
        result = 31 * result + dataType.hashCode()
        result = 31 * result + enterFrom.hashCode()
        result = 31 * result + env.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + geckoBundle.hashCode()
        result = 31 * result + geckoChannel.hashCode()
        result = 31 * result + geckoProvider.hashCode()
        result = 31 * result + geckoSource.hashCode()
        result = 31 * result + geckoVersion.hashCode()
        result = 31 * result + isFirstEnter.hashCode()
        result = 31 * result + isHotLaunch.hashCode()
        result = 31 * result + isOffline.hashCode()
        result = 31 * result + isPopup.hashCode()
        result = 31 * result + isPrecreate.hashCode()
        result = 31 * result + isPrerender.hashCode()
        result = 31 * result + isUserVip.hashCode()
        result = 31 * result + loadAppjs.hashCode()
        result = 31 * result + loadAppjsEndToRequestStart.hashCode()
        result = 31 * result + loadCorejs.hashCode()
        result = 31 * result + loadCorejsEndToLoadAppjsStart.hashCode()
        result = 31 * result + loadTemplate.hashCode()
        result = 31 * result + logid.hashCode()
        result = 31 * result + lynxSdkVersion.hashCode()
        result = 31 * result + lynxVersion.hashCode()
        result = 31 * result + openTime.hashCode()
        result = 31 * result + openToStart.hashCode()
        result = 31 * result + page.hashCode()
        result = 31 * result + pageName.hashCode()
        result = 31 * result + pageType.hashCode()
        result = 31 * result + popupSize.hashCode()
        result = 31 * result + prepareTemplate.hashCode()
        result = 31 * result + projectName.hashCode()
        result = 31 * result + release.hashCode()
        result = 31 * result + requestTime.hashCode()
        result = 31 * result + retry.hashCode()
        result = 31 * result + schema.hashCode()
        result = 31 * result + scmVersion.hashCode()
        result = 31 * result + setupCaculateLayout.hashCode()
        result = 31 * result + setupCreateVdom.hashCode()
        result = 31 * result + setupDecode.hashCode()
        result = 31 * result + setupDispatch.hashCode()
        result = 31 * result + setupDraw.hashCode()
        result = 31 * result + setupEndToUpdateStart.hashCode()
        result = 31 * result + setupLepusExcute.hashCode()
        result = 31 * result + setupUiOptionFlush.hashCode()
        result = 31 * result + startToActualFmp.hashCode()
        result = 31 * result + startToJsInit.hashCode()
        result = 31 * result + startToLoadAppjsStart.hashCode()
        result = 31 * result + startToLoadCorejsStart.hashCode()
        result = 31 * result + startToLoadTemplateEnd.hashCode()
        result = 31 * result + startToPrepareTemplateEnd.hashCode()
        result = 31 * result + startToRequestEnd.hashCode()
        result = 31 * result + startToRequestStart.hashCode()
        result = 31 * result + startToSetupEnd.hashCode()
        result = 31 * result + startToUpdateStart.hashCode()
        result = 31 * result + tabName.hashCode()
        result = 31 * result + threadStrategy.hashCode()
        result = 31 * result + updateCaculateLayout.hashCode()
        result = 31 * result + updateCreateVdom.hashCode()
        result = 31 * result + updateDispatch.hashCode()
        result = 31 * result + updateDraw.hashCode()
        result = 31 * result + updateUiOptionFlush.hashCode()
        return result
    }

    /**
     * Reads geckoBundle and geckoChannel like every other property, so one not set prints as null.
     */
    override fun toString(): String {
        // Each ${} template prints its value through toString, and a null value prints as the text
        // null. Properties appear in declaration order, matching equals and hashCode, and strings
        // such as logid or extra are printed in full.
        return "LynxPageActualFmpReporter(apiPath=$apiPath, clickTime=$clickTime, containerInit=$containerInit, containerType=$containerType, containerVersion=$containerVersion, createLynx=$createLynx, dataType=$dataType, enterFrom=$enterFrom, env=$env, extra=$extra, geckoBundle=$geckoBundle, geckoChannel=$geckoChannel, geckoProvider=$geckoProvider, geckoSource=$geckoSource, geckoVersion=$geckoVersion, isFirstEnter=$isFirstEnter, isHotLaunch=$isHotLaunch, isOffline=$isOffline, isPopup=$isPopup, isPrecreate=$isPrecreate, isPrerender=$isPrerender, isUserVip=$isUserVip, loadAppjs=$loadAppjs, loadAppjsEndToRequestStart=$loadAppjsEndToRequestStart, loadCorejs=$loadCorejs, loadCorejsEndToLoadAppjsStart=$loadCorejsEndToLoadAppjsStart, loadTemplate=$loadTemplate, logid=$logid, lynxSdkVersion=$lynxSdkVersion, lynxVersion=$lynxVersion, openTime=$openTime, openToStart=$openToStart, page=$page, pageName=$pageName, pageType=$pageType, popupSize=$popupSize, prepareTemplate=$prepareTemplate, projectName=$projectName, release=$release, requestTime=$requestTime, retry=$retry, schema=$schema, scmVersion=$scmVersion, setupCaculateLayout=$setupCaculateLayout, setupCreateVdom=$setupCreateVdom, setupDecode=$setupDecode, setupDispatch=$setupDispatch, setupDraw=$setupDraw, setupEndToUpdateStart=$setupEndToUpdateStart, setupLepusExcute=$setupLepusExcute, setupUiOptionFlush=$setupUiOptionFlush, startToActualFmp=$startToActualFmp, startToJsInit=$startToJsInit, startToLoadAppjsStart=$startToLoadAppjsStart, startToLoadCorejsStart=$startToLoadCorejsStart, startToLoadTemplateEnd=$startToLoadTemplateEnd, startToPrepareTemplateEnd=$startToPrepareTemplateEnd, startToRequestEnd=$startToRequestEnd, startToRequestStart=$startToRequestStart, startToSetupEnd=$startToSetupEnd, startToUpdateStart=$startToUpdateStart, tabName=$tabName, threadStrategy=$threadStrategy, updateCaculateLayout=$updateCaculateLayout, updateCreateVdom=$updateCreateVdom, updateDispatch=$updateDispatch, updateDraw=$updateDraw, updateUiOptionFlush=$updateUiOptionFlush)"
    }


}
