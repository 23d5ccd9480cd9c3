package com.mimenix.lynx.kit.debug.logcat.se

/**
 * The editor pages whose logs the SE viewer keeps, by their Gecko channel and bundle;
 * [enableFilter] gives the viewer its filter menu instead of the export button.
 */
enum class SEScene(val channel: String, val bundle: String, val enableFilter: Boolean) {
    POST_EDIT_VIDEO("post_edit_video", "post_edit_video", true),
    ZERO_TO_ONE_EDIT("zero_to_one_edit", "zero_to_one_edit", false),
}
