/*
 * Builds styled, clickable Compose text from a plain string plus three lists of ranged extras:
 * weight spans, tagged string annotations and links. Callers fill the lists directly or through
 * addLink and wrapLinkTag, then call toAnnotatedString, which appends the text once and lays each
 * list over it in turn. Link colour comes from the provider read from UIDependencyService when the
 * instance is built.
 */
package com.lemon.clipmonetize.compliancemp.ui.widget

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.lemon.clipmonetize.compliancemp.ui.UIDependencyService
import com.lemon.clipmonetize.compliancemp.ui.theme.ColorProvider

class CMPAnnotatedString(text: String) {
    var text: String

    /**
     * Each range is passed to the builder with first as start and last as Compose's exclusive end
     * offset.
     */
    var spanStyles: MutableList<Pair<CMPSpanStyle, IntRange>>
    var stringAnnotations: MutableList<Pair<StringAnnotation, IntRange>>
    var linkAnnotations: MutableList<Pair<LinkAnnotation, IntRange>>

    var colorProvider: ColorProvider

    init {
        this.text = text
        spanStyles = mutableListOf()
        stringAnnotations = mutableListOf()
        linkAnnotations = mutableListOf()
        colorProvider = UIDependencyService.getInstance().provider().colorProvider()
    }

    class CMPSpanStyle(val bold: Boolean) {
        constructor() : this(false)
    }

    class StringAnnotation(val tag: String, val annotation: String)

    class LinkAnnotation(val url: String)

    fun toAnnotatedString(): AnnotatedString {
        return buildAnnotatedString {
            append(text)

            spanStyles.forEach {
                val style = it.first
                val range = it.second

                // Non-bold spans still set FontWeight.Normal, which overrides a heavier weight
                // from the surrounding text style.
                addStyle(
                    if (style.bold) SpanStyle(fontWeight = FontWeight.Bold)
                    else SpanStyle(fontWeight = FontWeight.Normal),
                    start = range.first, end = range.last
                )
            }

            stringAnnotations.forEach {
                val annotation = it.first
                val range = it.second

                addStringAnnotation(
                    tag = annotation.tag,
                    annotation = annotation.annotation,
                    start = range.first, end = range.last
                )
            }

            // Links are stored as "URL" string annotations and drawn in the link colour.
            linkAnnotations.forEach {
                val annotation = it.first
                val range = it.second

                // Each link gets a URL-tagged annotation, which a click handler can look up by
                // offset, plus a colour and underline style; both apply alongside any weight span
                // over the same range.
                addStringAnnotation(
                    tag = "URL",
                    annotation = annotation.url,
                    start = range.first, end = range.last
                )
                addStyle(
                    SpanStyle(
                        color = colorProvider.linkColor(),
                        textDecoration = TextDecoration.Underline
                    ),
                    start = range.first, end = range.last
                )
            }
        }
    }

    // Removes the first <tag>...</tag> pair and links the enclosed text to url in a new instance.
    fun wrapLinkTag(url: String, tag: String): CMPAnnotatedString {
        val openTag = "<$tag>"
        val closeTag = "</$tag>"
        val startIndex = text.indexOf(openTag)
        val endIndex = text.indexOf(closeTag, startIndex)

        // When either tag is missing, this same instance is returned unchanged rather than a copy.
        if (startIndex == -1 || endIndex == -1) return this

        val contentStart = startIndex + openTag.length
        val content = text.substring(contentStart, endIndex)
        val before = text.substring(0, startIndex)
        val after = text.substring(endIndex + closeTag.length)
        // Example: text "Read <a>terms</a> now" with tag "a" gives startIndex 5, endIndex 13,
        // content "terms" and stripped text "Read terms now".
        val strippedText = before + content + after
        // The copy starts with empty lists, so spans and annotations already on this instance are
        // not carried over.
        val copy = CMPAnnotatedString(text = strippedText)
        // The link covers 5 to 10 in the example, with 10 the exclusive end just past "terms".
        copy.addLink(
            url = url,
            start = startIndex,
            end = content.length + startIndex
        )
        return copy
    }

    /**
     * Mutates and returns this instance for chaining; the offsets are not checked against the text
     * length.
     */
    fun addLink(url: String, start: Int, end: Int): CMPAnnotatedString {
        linkAnnotations.add(LinkAnnotation(url) to IntRange(start, end))
        return this
    }
}
