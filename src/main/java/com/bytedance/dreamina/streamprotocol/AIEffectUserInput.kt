/*
 * A Gson-mapped record of one user input entry, where every field defaults to null, so a missing
 * JSON key stays null.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIEffectUserInput(
    @SerializedName("uuid")
    val uuid: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("min_num")
    val minNum: Int? = null,
    @SerializedName("max_num")
    val maxNum: Int? = null
) : Serializable {
    /**
     * Prints only the class name and hides the field values.
     */
    override fun toString(): String {
        return this.javaClass.name
    }
}
