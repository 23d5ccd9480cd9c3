/*
 * Holds four anchor strings, each defaulting to empty when not given.
 */
package com.bytedance.dreamina.generateimpl.anchor

data class AnchorData(
    val aiFeature: String = "",
    val mode: String = "",
    val modelKey: String = "",
    val aiId: String = "",
)
