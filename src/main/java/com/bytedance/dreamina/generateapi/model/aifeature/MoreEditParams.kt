/*
 * Wraps the current DMLAigcData, which may be null, as a Serializable.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.dml.DMLAigcData
import java.io.Serializable

data class MoreEditParams (
    val currentDMLAigcData: DMLAigcData?
): Serializable
