/*
 * Speech generation state; unlike tone loading, Failed here always carries a non-null cause.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

sealed class LinesGenTtsStatus {
    object Loading : LinesGenTtsStatus()
    object Successful : LinesGenTtsStatus()
    data class Failed(val throwable: Throwable) : LinesGenTtsStatus()
}
