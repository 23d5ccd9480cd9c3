package com.mimenix.lynx.kit.debug.jsonviewer.render

import com.mimenix.lynx.kit.debug.jsonviewer.JSONNode

/**
 * Turns a row's text into what is shown; renders are applied one after another.
 */
fun interface JSONNodeRender {
    fun renderNode(jsonNode: JSONNode, input: CharSequence): CharSequence
}
