/*
 * Gson-mapped result holding a decision string, a custom config string and optional block and mock
 * decision configs, each null when absent.
 */
package com.bytedance.dreamina.streamprotocol

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WhaleResult (
    @SerializedName("decision")
    val decision: String? = null,
    @SerializedName("custom_conf")
    val customConf: String? = null,
    @SerializedName("block_conf")
    val blockConf: BlockDecisionConf? = null,
    @SerializedName("mock_conf")
    val mockConf: MockDecisionConf? = null
) : Serializable {
    /**
     * Only the class name is printed, never the decision or configs.
     */
    override fun toString(): String = WhaleResult::class.java.name
}
