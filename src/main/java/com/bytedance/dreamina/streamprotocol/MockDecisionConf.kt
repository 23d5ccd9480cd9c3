/*
 * Gson-mapped pair of the url string and the with_original flag; both are nullable and default to
 * null when their keys are absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MockDecisionConf(

    @SerializedName("url")
    val URL: String? = null,

    @SerializedName("with_original")
    val withOriginal: Boolean? = null
) : Serializable {
    override fun toString(): String {
        return javaClass.name
    }
}
