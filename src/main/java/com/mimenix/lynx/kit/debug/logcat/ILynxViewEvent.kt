package com.mimenix.lynx.kit.debug.logcat

/** A log event of one Lynx page: it goes to that container's log, not the shared one. */
interface ILynxViewEvent {
    val containerID: String
}
