/*
 * Carries a force-query flag and an ExtraScene value together as one immutable value.
 */
package com.bytedance.pipo.iap.google.helper.model

import com.bytedance.pipo.iap.enums.ExtraScene

internal data class RestoreParams(
    val forceQuery: Boolean,
    val extraScene: ExtraScene
)
