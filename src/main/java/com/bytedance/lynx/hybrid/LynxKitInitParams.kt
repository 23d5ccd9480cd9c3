package com.bytedance.lynx.hybrid

import com.bytedance.lynx.hybrid.base.HybridKitType
import com.lynx.tasm.LynxViewClient

/** How a Lynx kit view is opened: its schema and the clients told of the page's events. */
class LynxKitInitParams(
    private val schemaParam: HybridSchemaParam?,
    private val lynxClients: List<LynxViewClient> = emptyList()
) {
    fun getLynxClients(): List<LynxViewClient> = lynxClients

    fun getType(): HybridKitType = HybridKitType.LYNX

    fun getHybridSchemaParam(): HybridSchemaParam? = schemaParam
}
