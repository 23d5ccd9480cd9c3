/*
 * Records an af_result event: the media_source and scene strings are required, while data_from_af
 * may be null.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

data class AfResultReporter(@SerializedName("data_from_af") val dataFromAf: String?,
                            @SerializedName("media_source") val mediaSource: String,
                            @SerializedName("scene") val scene: String) : Reportable(tag = "af_result") {
}
