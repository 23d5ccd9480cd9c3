/*
 * Describes one reflow rule read from JSON: an enable flag, a regex pattern string, the resource
 * and attribution types tied to it, and a free-form extra object.
 */
package com.bytedance.dreamina.settings.ug

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Every property is a var defaulting to null, so an instance can be built empty and filled in
 * later.
 */
data class ShareReflowRegex(
    /**
     * 是否启用远程规则
     */
    @SerializedName("enable")
    var enable: Boolean? = null,
    /**
     * 规则
     */
    @SerializedName("regex")
    var regex: String? = null,
    /**
     * 资源类型
     */
    @SerializedName("resource_type")
    var resourceType: String? = null,
    /**
     * 行为
     */
    @SerializedName("attribution_type")
    var attributionType: String? = null,
    /**
     * 扩展字段
     */
    @SerializedName("extra")
    var extra: JsonObject? = null,
)
