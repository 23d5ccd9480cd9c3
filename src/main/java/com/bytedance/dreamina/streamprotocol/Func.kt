/*
 * Describes a function call whose name, arguments and result are kept as raw strings, plus a
 * string-to-string extra map, all mapped by Gson.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Func(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("arguments")
    val arguments: String? = null,
    @SerializedName("function_result")
    val functionResult: String? = null,
    @SerializedName("extra")
    val extra: Map<String,String>? = null

) : Serializable {

    /**
     * Class name only, hiding arguments and results.
     */
    override fun toString(): String {
        return javaClass.name
    }
}
