package com.bytedance.lynx.hybrid.base

/** The load session a kit view belongs to. */
class SessionInfo(val sessionId: String)
