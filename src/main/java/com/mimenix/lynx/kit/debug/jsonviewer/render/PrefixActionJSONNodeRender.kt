/*
 * Prepends clickable prefixes to JSON item nodes. Callers register prefix, predicate and action
 * triples through the chainable addRenderObj. renderNode then adds, in registration order, the
 * prefix of every entry whose predicate accepts the node. Each prefix is wrapped in a
 * ClickableSpan that passes the node and the clicked view's context to that entry's action. Nodes
 * that are not item nodes come back unchanged.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.render

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.mimenix.lynx.kit.debug.jsonviewer.JSONItemNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONNode

class PrefixActionJSONNodeRender : JSONNodeRender {

    private var renderObjs = mutableListOf<RenderObj>()

    override fun renderNode(jsonNode: JSONNode, input: CharSequence): CharSequence {
        if (jsonNode !is JSONItemNode) return input
        // Predicates run on every render. When none match, the builder stays empty and only the
        // input is appended.
        val renders = renderObjs.filter { it.isRender(jsonNode) }

        val builder = SpannableStringBuilder()
        renders.forEach { render ->
            val clickableSpan = object : ClickableSpan() {

                override fun onClick(view: View) {
                    render.onAction.invoke(jsonNode, view.context)
                }

                // Super is not called, so neither the link color nor the underline is applied, and
                // the prefix keeps the surrounding text style.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }

            val start = builder.length
            builder.append(render.prefix)
            // The span covers only the prefix just appended. For prefixes "+" and "#", the spans
            // are [0,1) and [1,2), and the input starts at 2.
            builder.setSpan(clickableSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return builder.append(input)
    }

    class RenderObj(
            val prefix: CharSequence,
            val isRender: (JSONItemNode) -> Boolean,
            val onAction: (JSONItemNode, context: Context) -> Unit
    )

    fun addRenderObj(
            prefix: CharSequence,
            isRender: (JSONItemNode) -> Boolean,
            onAction: (JSONItemNode, context: Context) -> Unit
    ): PrefixActionJSONNodeRender {
        renderObjs.add(RenderObj(prefix, isRender, onAction))
        /**
         * Returns the same renderer so that calls can be chained.
         */
        return this
    }
}
