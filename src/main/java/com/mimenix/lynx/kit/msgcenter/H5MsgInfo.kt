/*
 * Subscriber record whose callback takes a single, possibly null, payload.
 */
package com.mimenix.lynx.kit.msgcenter

class H5MsgInfo constructor(
    val msgCallback: (Any?) -> Unit, subscriberId: String?
) : BaseMsgInfo(subscriberId)
