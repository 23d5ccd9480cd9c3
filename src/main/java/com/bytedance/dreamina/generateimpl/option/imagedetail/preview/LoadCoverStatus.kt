/*
 * Three states of a preview cover's load.
 */
package com.bytedance.dreamina.generateimpl.option.imagedetail.preview

enum class LoadCoverStatus {
    LOADING,
    SUCCEED,
    FAILED,
}
