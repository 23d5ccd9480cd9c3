/*
 * Copies the given node's JSON text to the clipboard when invoked; the Context argument is not
 * used.
 */
package com.mimenix.lynx.kit.debug.jsonviewer

import android.content.Context
import com.mimenix.lynx.kit.debug.util.copyToClipboard
import kotlin.jvm.functions.Function1

internal class BuildActionPopupWindowLambda(
    private val node: JSONNode,
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        // JSONViewer turns the node back into a JSON value, and that value's string form is what
        // gets copied.
        copyToClipboard(JSONViewer.toJsonValue(node).toString())
    }
}
