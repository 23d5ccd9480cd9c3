/*
 * Lists named share failures, each wrapping a ShareFailReason with a 7000xx code, subcode 0 and a
 * snake_case reason.
 */
package com.bytedance.dreamina.shareapi.entity

enum class ShareFailReasonEnum(var value: ShareFailReason) {
    URI_LIST_IS_NULL_OR_EMPTY(ShareFailReason(700020, reason = "uri_list_empty")),
    NO_NETWORK(ShareFailReason(700027, reason = "no_network")),
    NOT_INSTALLED(ShareFailReason(700028, reason = "not_installed")),
    DURATION_BELOW_MIN(ShareFailReason(700029, reason = "duration_below_minimum")),
    DURATION_LONGER_MAX(ShareFailReason(700030, reason = "duration_longer_maximum")),
    NOT_SUPPORT(ShareFailReason(700031, reason = "not_support")),
    /**
     * The codes do not follow declaration order: these two entries use 700022 and 700026, below
     * the codes above.
     */
    START_TOUTIAO_FAIL(ShareFailReason(700022, reason = "start_toutiao_fail")),
    START_XIAOSHUO_FAIL(ShareFailReason(700026, reason = "start_xiaoshuo_fail"));
}
