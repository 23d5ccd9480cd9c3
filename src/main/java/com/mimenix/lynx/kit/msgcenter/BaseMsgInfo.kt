package com.mimenix.lynx.kit.msgcenter

/**
 * A subscriber of one event name; an event reaches it only when the event's tag equals [tag].
 */
open class BaseMsgInfo(val tag: String?)
