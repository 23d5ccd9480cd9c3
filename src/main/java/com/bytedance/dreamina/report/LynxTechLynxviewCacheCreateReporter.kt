/*
 * Immutable data class of three nullable properties mapped to JSON keys by Gson, passing
 * "lynx_tech_lynxview_cache_create" to Reportable; Status holds only an empty companion object.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class LynxTechLynxviewCacheCreateReporter(
    @SerializedName("channel")
    val channel: String? =null,

    @SerializedName("cost")
    val cost: Long? =null,

    @SerializedName("status")
    val status: String? =null,

) : Reportable("lynx_tech_lynxview_cache_create") {
    class Status {
        companion object
    }
}
