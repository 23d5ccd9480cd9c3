package com.mimenix.lynx.kit.msgcenter

import com.mimenix.lynx.kit.widget.ILynxKitHolder
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * A page that subscribed to an event. [callbacks] holds, by packet id, the reply callbacks of the
 * events sent to it that wait for the page's answer.
 */
class LynxMsgInfo(
    val holderReference: WeakReference<ILynxKitHolder?>?,
    tag: String?,
) : BaseMsgInfo(tag) {
    val callbacks = ConcurrentHashMap<String, (Any?) -> Unit>()
}
