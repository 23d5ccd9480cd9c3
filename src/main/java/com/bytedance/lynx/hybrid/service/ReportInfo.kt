package com.bytedance.lynx.hybrid.service

/** One monitor event, by name. */
class ReportInfo(val eventName: String)
