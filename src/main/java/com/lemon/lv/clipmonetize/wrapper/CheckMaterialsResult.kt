/*
 * Holds one serializable check entry, mapping the JSON keys type, check_result and id onto mutable
 * properties.
 */
package com.lemon.lv.clipmonetize.wrapper

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CheckMaterialsResult(
    @SerialName("type") var type: String,
    @SerialName("check_result") var checkResult: Int,
    @SerialName("id") var id: String
)
