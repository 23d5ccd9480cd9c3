/*
 * Bracket row for a JSON object, holding a mutable id, depth and expansion flag.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

class JSONObjectBracketNode(
    override var id: String,
    override var depth: Int,
    override var isExpanded: Boolean,
) : BracketJSONNode()
