/*
 * Item row for one object member, pairing a string key with a value of any type.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

class JSONObjectItemNode(
    override var id: String,
    override var depth: Int,
    override var isExpanded: Boolean,
    var key: String,
    override var value: Any,
) : JSONItemNode()
