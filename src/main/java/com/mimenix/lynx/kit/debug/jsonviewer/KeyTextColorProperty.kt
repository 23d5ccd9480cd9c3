/*
 * Mutable reference to JSONViewer's keyTextColor property that reads and writes it on the receiver
 * given at construction.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class KeyTextColorProperty(
    receiver: Any?,
) : MutablePropertyReference0Impl(
    receiver,
    JSONViewer::class.java,
    "keyTextColor",
    "getKeyTextColor()I",
    0,
) {
    override fun get(): Any? =
        (receiver as JSONViewer).keyTextColor

    /**
     * Any Number is accepted and narrowed to Int; a receiver that is not a JSONViewer, or a
     * non-Number value, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as JSONViewer).keyTextColor = (value as Number).toInt()
    }
}
