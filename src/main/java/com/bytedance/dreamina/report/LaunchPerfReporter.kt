/*
 * Models one launch_perf event as a Gson-mapped data class of launch timings and context values,
 * each written under its @SerializedName key, with "launch_perf" passed to the Reportable
 * constructor.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * All twenty-one properties are nullable and default to null, so LaunchPerfReporter() with no
 * arguments is valid and callers set by name only the phases they measured. The *_cost values are
 * Long. Here isHotLaunch is a String and isLogin a Long, unlike the Int is_login in
 * LaunchLogReporter, so the same JSON key carries a different type across the two events.
 */
data class LaunchPerfReporter(
    @SerializedName("device_id_request_end_cost")
    val deviceIdRequestEndCost: Long? = null,
    @SerializedName("enter_from")
    val enterFrom: String? = null,
    @SerializedName("event_page")
    val eventPage: String? = null,
    @SerializedName("explore_cache_data_show_cost")
    val exploreCacheDataShowCost: Long? = null,
    @SerializedName("explore_data_image_load_cost")
    val exploreDataImageLoadCost: Long? = null,
    @SerializedName("explore_data_image_show_cost")
    val exploreDataImageShowCost: Long? = null,
    @SerializedName("explore_data_ready_cost")
    val exploreDataReadyCost: Long? = null,
    @SerializedName("explore_data_show_cost")
    val exploreDataShowCost: Long? = null,
    @SerializedName("explore_show_cost")
    val exploreShowCost: Long? = null,
    @SerializedName("from_page")
    val fromPage: String? = null,
    @SerializedName("gecko_channel")
    val geckoChannel: String? = null,
    @SerializedName("is_hot_launch")
    val isHotLaunch: String? = null,
    @SerializedName("is_login")
    val isLogin: Long? = null,
    @SerializedName("lynx_request_end_cost")
    val lynxRequestEndCost: Long? = null,
    @SerializedName("lynx_request_start_cost")
    val lynxRequestStartCost: Long? = null,
    @SerializedName("native_launch_task_end_cost")
    val nativeLaunchTaskEndCost: Long? = null,
    @SerializedName("native_request_end_cost")
    val nativeRequestEndCost: Long? = null,
    @SerializedName("native_request_jsb_end_cost")
    val nativeRequestJsbEndCost: Long? = null,
    @SerializedName("native_request_jsb_start_cost")
    val nativeRequestJsbStartCost: Long? = null,
    @SerializedName("native_request_start_cost")
    val nativeRequestStartCost: Long? = null,
    @SerializedName("open_cost")
    val openCost: Long? = null,
): Reportable("launch_perf")
