/*
 * Where a UI load stands: idle, loading, succeeded or failed.
 */
package com.bytedance.dreamina.generateimpl.viewmodel

enum class UiState {
    IDLE,
    LOADING,
    SUCCESS,
    FAIL,
}
