package com.mimenix.lynx.kit.debug.jsonviewer

/**
 * One row of a [JSONViewer]: an entry with a value, or the closing bracket of an expanded
 * object or array. [id] is the entry's path, unique in one tree.
 */
abstract class JSONNode {
    abstract var id: String
    abstract var depth: Int
    abstract var isExpanded: Boolean
}

/** An entry of an object or an array, or the root. */
abstract class JSONItemNode : JSONNode() {
    abstract var value: Any
}

/** The closing bracket shown after an expanded object or array. */
abstract class BracketJSONNode : JSONNode()

class JSONArrayItemNode(
    override var id: String,
    override var depth: Int,
    override var isExpanded: Boolean,
    var index: Int,
    override var value: Any,
) : JSONItemNode()

class JSONArrayBracketNode(
    override var id: String,
    override var depth: Int,
    override var isExpanded: Boolean,
) : BracketJSONNode()
