/*
 * Callable reference to JSONViewer.updateNodeMaxLength that forwards one JSONItemNode to the
 * JSONViewer supplied as receiver.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity of 1 and the name and JVM signature passed to the base class describe the bound target
 * method.
 */
internal class UpdateNodeMaxLengthFunction(
    receiver: Any?,
) : FunctionReferenceImpl(
    1,
    receiver,
    JSONViewer::class.java,
    "updateNodeMaxLength",
    "updateNodeMaxLength(Lcom/mimenix/lynx/kit/debug/jsonviewer/JSONItemNode;)V",
    0,
), Function1<JSONItemNode, Any?> {
    /**
     * The receiver must be a JSONViewer, or the cast throws on each call.
     */
    override fun invoke(node: JSONItemNode) {
        (receiver as JSONViewer).updateNodeMaxLength(node)
    }
}
