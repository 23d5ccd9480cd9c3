/*
 * Turns one JSON tree node into styled text appended after a given prefix. Item nodes get a
 * colored key or index label, then their value. Containers show as clickable expand or collapse
 * labels, scalars use the value color, and long strings are cut with a clickable "more" link.
 * Bracket nodes close a container. All state lives outside: the constructor lambdas supply colors,
 * report expansion and length limits, and receive taps.
 */
package com.mimenix.lynx.kit.debug.jsonviewer.render

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import com.mimenix.lynx.kit.debug.jsonviewer.JSONArrayBracketNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONArrayItemNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONItemNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONObjectBracketNode
import com.mimenix.lynx.kit.debug.jsonviewer.JSONObjectItemNode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Colors are read through lambdas on each render, so a change shows on the next render; the last
 * two lambdas run only when a span is tapped.
 */
class KvJSONNodeRender(private val keyTextColor: () -> Int,
                            private val valueTextColor: () -> Int,
                            private val isExpand: (node: JSONItemNode) -> Boolean,
                            private val maxLength: (node: JSONItemNode) -> Int,
                            private val toggleExpand: (node: JSONItemNode) -> Unit,
                            private val increaseMaxLength: (node: JSONItemNode) -> Unit) : JSONNodeRender {

  override fun renderNode(node: JSONNode, sequence: CharSequence): CharSequence {
    // valueOf returns the same object when sequence is already a SpannableStringBuilder, so the
    // appends then go into the caller's builder.
    val builder: SpannableStringBuilder = SpannableStringBuilder.valueOf(sequence)

    if (node is JSONObjectItemNode) {
      // Depth-0 items get no key label or colon.
      if (node.depth != 0) {
        builder.append(
          SpannedString(SpannableStringBuilder().apply {
            append('\"')
            // Arguments run left to right, so start is the length after the opening quote and end
            // is the length after the key. For key "id" the span covers 1 to 3, leaving both
            // quotes uncolored.
            setSpan(
              KeyRenderSpan(keyTextColor()),
              length,
              append(node.key).length,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append('\"')
          })
        )
        builder.append(": ")
      }
      renderValue(node, builder)
    } else if (node is JSONArrayItemNode) {
      if (node.depth != 0) {
        builder.append(
          SpannedString(SpannableStringBuilder().apply {
            append('[')
            // Same pattern: index 12 gives "[12]" with the span over offsets 1 to 3.
            setSpan(
              KeyRenderSpan(keyTextColor()),
              length,
              append(node.index.toString()).length,
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(']')
          })
        )
        builder.append(": ")
      }
      renderValue(node, builder)
    } else if (node is JSONObjectBracketNode) {
      builder.append('}')
    } else if (node is JSONArrayBracketNode) {
      builder.append(']')
    }
    // A comma is added unless node.isExpanded is true or the node is an item whose isExpand lambda
    // returns true, so an item shown as open ends at its label with no comma.
    if (!node.isExpanded && (node !is JSONItemNode || !isExpand(node))) {
      builder.append(',')
    }

    return builder
  }

  private fun renderValue(node: JSONItemNode, builder: SpannableStringBuilder) {
    val v = node.value
    builder.append(
      when (v) {
        is JSONObject -> {
          if (isExpand(node)) {
            // At depth 0 an open container shows a plain brace with no click span, so the root
            // can't be collapsed from its opening line; deeper ones get a "-Object{" label that
            // toggles on tap.
            if (node.depth == 0) {
              "{"
            } else {
              SpannedString(SpannableStringBuilder().apply {
                // The span's own argument is ignored; the tap toggles the captured node.
                setSpan(
                  ExpandClickSpan { toggleExpand(node) },
                  length,
                  append("-Object{").length,
                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
              })
            }
          } else {
            SpannedString(SpannableStringBuilder().apply {
              setSpan(
                ExpandClickSpan { toggleExpand(node) },
                length,
                append("+Object{...}").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
              )
            })
          }
        }
        is JSONArray -> {
          if (isExpand(node)) {
            if (node.depth == 0) {
              "["
            } else {
              SpannedString(SpannableStringBuilder().apply {
                setSpan(
                  ExpandClickSpan { toggleExpand(node) },
                  length,
                  append("-Array[").length,
                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
              })
            }
          } else {
            // Collapsed arrays show their size, e.g. "+Array[3]" for three elements.
            SpannedString(SpannableStringBuilder().apply {
              setSpan(
                ExpandClickSpan { toggleExpand(node) },
                length,
                append("+Array[${v.length()}]").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
              )
            })
          }
        }
        else -> {
          SpannedString(SpannableStringBuilder().apply {
            when (v) {
              is String -> {
                val maxLength = maxLength(node)
                // A limit of 0 or less means no cut, and strings at or under the limit print whole
                // in quotes.
                if (maxLength > 0 && v.length > maxLength) {
                  setSpan(
                    ValueRenderSpan(valueTextColor()),
                    length,
                    append("\"").append(v.take(maxLength)).append("...\" ").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                  )
                  // Clickable "more" label showing the hidden share of the string in percent
                  val moreStart = length
                  // Hidden share uses integer division: 250 chars with limit 100 gives 150*100/250
                  // = 60, so "more(60%)"; any remainder is dropped.
                  append("more(").append(((v.length - maxLength) * 100 / v.length).toString()).append("%)")
                  // Link text is drawn at 80% size, and the click span covers the same range.
                  setSpan(RelativeSizeSpan(0.8f), moreStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                  setSpan(
                    MoreClickSpan { increaseMaxLength(node) },
                    moreStart,
                    length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                  )
                } else {
                  setSpan(
                    ValueRenderSpan(valueTextColor()),
                    length,
                    append('\"').append(v).append('\"').length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                  )
                }
              }
              else -> {
                // Other values print via toString, without quotes.
                setSpan(
                  ValueRenderSpan(valueTextColor()),
                  length,
                  append(v.toString()).length,
                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
              }
            }
          })
        }
      }
    )
  }
}
