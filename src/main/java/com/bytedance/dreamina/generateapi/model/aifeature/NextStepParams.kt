/*
 * Pairs the current DMLAigcData, which may be null, with a required selected item ID.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

import com.bytedance.dreamina.dml.DMLAigcData
import java.io.Serializable

data class NextStepParams (
    val currentDMLAigcData: DMLAigcData?,
    val selectItemId: String
) : Serializable
