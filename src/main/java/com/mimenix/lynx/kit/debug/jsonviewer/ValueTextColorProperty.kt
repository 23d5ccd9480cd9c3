/*
 * Mutable reference to JSONViewer's valueTextColor property that reads and writes it on the
 * receiver given at construction.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ValueTextColorProperty(
    receiver: Any?,
) : MutablePropertyReference0Impl(
    receiver,
    JSONViewer::class.java,
    "valueTextColor",
    "getValueTextColor()I",
    0,
) {
    override fun get(): Any? =
        (receiver as JSONViewer).valueTextColor

    /**
     * Any Number is accepted and narrowed to Int, so a Long or Float color is truncated, and a
     * non-Number value fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as JSONViewer).valueTextColor = (value as Number).toInt()
    }
}
