/*
 * Subscriber record whose callback takes a string, optional JSON, and reply callback.
 */
package com.mimenix.lynx.kit.msgcenter

import org.json.JSONObject

class NativeMsgInfo constructor(
    val msgCallback: (String, JSONObject?, (Any?) -> Unit) -> Unit, subscriberId: String?
) : BaseMsgInfo(subscriberId)
