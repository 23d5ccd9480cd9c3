package com.bytedance.dreamina.ui.activity.pager

/** Which page of a pager shows: the main page or the sub page slid in over it. */
enum class PagePosition {
    DEFAULT,
    SUB,
}
