package com.bytedance.dreamina.generateimpl.option.imagedetail

/** Whether the data behind one image of the detail page has arrived. */
enum class DataStatus {
    LOADING,
    SUCCEED,
    FAILED,
}
