/*
 * Three load states; a holder is in exactly one at a time.
 */
package com.bytedance.dreamina.generateapi.model.aifeature

enum class LoadingState {
    NORMAL,
    LOADING,
    FAIL,
}
