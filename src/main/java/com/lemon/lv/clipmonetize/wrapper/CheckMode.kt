/*
 * Pairs a Scene with its check entries, which default to an empty list.
 */
package com.lemon.lv.clipmonetize.wrapper

data class CheckMode(
    val scene: Scene,
    val data: List<CheckMaterialsResult> = emptyList()
)
